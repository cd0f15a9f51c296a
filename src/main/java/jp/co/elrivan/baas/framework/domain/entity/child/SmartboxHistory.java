package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This is one measurement record, read with the same keys, measured_at and battery, that
 * SmartBoxHistoryRequest writes. Java serialization also walks smartbox, space and owner, which
 * must be Serializable too.
 */
public class SmartboxHistory implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * This is the raw "measured_at" string; nothing here parses it into a date.
     */
    @SerializedName("measured_at")
    @Expose
    private String measuredAt;
    /**
     * The field is an Integer, so null means no battery value was sent, which is distinct from 0.
     */
    @SerializedName("battery")
    @Expose
    private Integer battery;
    @SerializedName("smartbox")
    @Expose
    private Smartbox smartbox;
    @SerializedName("space")
    @Expose
    private Space space;
    @SerializedName("owner")
    @Expose
    private Owner owner;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The measuredAt
     */
    public String getMeasuredAt() {
        return measuredAt;
    }

    /**
     * 
     * @param measuredAt
     *     The measured_at
     */
    public void setMeasuredAt(String measuredAt) {
        this.measuredAt = measuredAt;
    }

    /**
     * 
     * @return
     *     The battery
     */
    public Integer getBattery() {
        return battery;
    }

    /**
     * 
     * @param battery
     *     The battery
     */
    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    /**
     * 
     * @return
     *     The smartbox
     */
    public Smartbox getSmartbox() {
        return smartbox;
    }

    /**
     * 
     * @param smartbox
     *     The smartbox
     */
    public void setSmartbox(Smartbox smartbox) {
        this.smartbox = smartbox;
    }

    /**
     * 
     * @return
     *     The space
     */
    public Space getSpace() {
        return space;
    }

    /**
     * 
     * @param space
     *     The space
     */
    public void setSpace(Space space) {
        this.space = space;
    }

    /**
     * 
     * @return
     *     The owner
     */
    public Owner getOwner() {
        return owner;
    }

    /**
     * 
     * @param owner
     *     The owner
     */
    public void setOwner(Owner owner) {
        this.owner = owner;
    }

}
