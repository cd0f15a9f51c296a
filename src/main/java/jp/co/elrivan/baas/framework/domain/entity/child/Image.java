package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the "images" list of a smart box or space. The full-screen photo view pages
 * through their urls; the details pagers show image_url of the smart box itself. Serializable
 * because Space and Smartbox hold lists of it.
 */
public class Image implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
