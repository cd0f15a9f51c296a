/*
 * Gson model holding one string read from the JSON key license_image. Gson fills the field by
 * reflection, so it does not need the accessors for that.
 */
package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseImage {

    @SerializedName("license_image")
    @Expose
    private String url;

    private void setUrl(String url) {
        this.url = url;
    }

    private String getUrl() {
        return this.url;
    }
}
