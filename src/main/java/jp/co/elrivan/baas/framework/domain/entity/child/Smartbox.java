package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson mapping of a smart box. It is put into fragment arguments and held by Space, Booking,
 * SmartboxHistory and the one-time link, so it must be Serializable.
 */
public class Smartbox implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    /**
     * The BLE name of the box, or "MOKO_" followed by its MAC address. It is null while no box
     * is registered.
     */
    @Expose
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Callers take size() without a null check. A missing "images" keeps this empty list, while
     * an explicit JSON null still gives null.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    public List<Image> getImages() {
        return images;
    }

    @Expose
    @SerializedName("key_location")
    private String keyLocation;

    public String getKeyLocation() {
        return keyLocation;
    }

    /**
     * isEntrance and published are primitive booleans, so a missing key reads as false.
     */
    @Expose
    @SerializedName("is_entrance")
    private boolean isEntrance;

    public boolean getIsEntrance() {
        return isEntrance;
    }

    @Expose
    @SerializedName("published")
    private boolean published;

    public boolean isPublished() {
        return published;
    }
}
