package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "error" object of an ErrorResponse body. It is also handed back to the splash screen as a
 * fragment parameter, so it is Serializable. The name shadows java.lang.Error, so code outside
 * this package refers to it by its full name.
 */
public class Error implements Serializable {
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
