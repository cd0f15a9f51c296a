package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "meta" object of the paged owner, space and smart box lists. Serializable because the
 * smart box list response is passed on in fragment arguments.
 */
public class Meta implements Serializable {
    @Expose
    @SerializedName("pagination")
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }
}
