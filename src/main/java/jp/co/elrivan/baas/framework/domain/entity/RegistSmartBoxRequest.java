package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registration body, {"code":"..."}: the BLE name of the box, or "MOKO_" followed by its MAC.
 */
public class RegistSmartBoxRequest {
    @Expose
    @SerializedName("code")
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
