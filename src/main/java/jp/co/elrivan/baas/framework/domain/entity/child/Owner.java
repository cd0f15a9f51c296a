package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson mapping of an owner. It is put into fragment arguments directly and is held by the
 * Serializable Booking, SmartboxHistory and smart box list response, so it must be Serializable.
 * Every field is a reference type and stays null when its key is missing.
 */
public class Owner implements Serializable {
    /**
     * Callers unbox the id into an int path parameter, so a missing "id" throws there.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    @Expose
    @SerializedName("company")
    private String company;

    public String getCompany() {
        return company;
    }

    /**
     * The phone number is kept as a string, which preserves leading zeros and separators.
     */
    @Expose
    @SerializedName("tel")
    private String tel;

    public String getTel() {
        return tel;
    }

    @Expose
    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }

    @Expose
    @SerializedName("business_hours")
    private String businessHours;

    public String getBusinessHours() {
        return businessHours;
    }

    @Expose
    @SerializedName("regular_holiday")
    private String regularHoliday;

    public String getRegularHoliday() {
        return regularHoliday;
    }
}
