/*
 * Gson-annotated body that carries one battery reading and the time it was measured, written under
 * the JSON keys battery and measured_at.
 */
package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmartBoxHistoryRequest {

    @SerializedName("battery")
    @Expose
    private Integer battery;


    @SerializedName("measured_at")
    @Expose
    private String offsetDateTime;

    public Integer getBattery() {
        return battery;
    }

    /**
     * The setter takes a primitive int that is boxed into the Integer field, so it cannot reset
     * battery to null.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getOffsetDateTime() {
        return offsetDateTime;
    }

    public void setOffsetDateTime(String offsetDateTime) {
        this.offsetDateTime = offsetDateTime;
    }


}
