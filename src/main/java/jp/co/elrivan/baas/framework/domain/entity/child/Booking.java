package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of a Booking also serializes its Smartbox, Space and Owner and the three
 * Object timestamps. Each of these must be Serializable at run time, or writing fails.
 */
public class Booking implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Unlike the three timestamps below, requestedAt is typed String and needs no cast.
     */
    @SerializedName("requested_at")
    @Expose
    private String requestedAt;
    /**
     * These three are typed Object, so Gson fills them with whatever JSON type arrives. A string
     * becomes String, a number becomes Double, and an object becomes a map. Callers must check the
     * type before casting. A JSON null or a missing key gives null.
     */
    @SerializedName("accepted_at")
    @Expose
    private Object acceptedAt;
    @SerializedName("rejected_at")
    @Expose
    private Object rejectedAt;
    @SerializedName("canceled_at")
    @Expose
    private Object canceledAt;
    /**
     * The date and time arrive as separate strings. Nothing here combines or parses them.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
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
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state The state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return The requestedAt
     */
    public String getRequestedAt() {
        return requestedAt;
    }

    /**
     * @param requestedAt The requested_at
     */
    public void setRequestedAt(String requestedAt) {
        this.requestedAt = requestedAt;
    }

    /**
     * @return The acceptedAt
     */
    public Object getAcceptedAt() {
        return acceptedAt;
    }

    /**
     * @param acceptedAt The accepted_at
     */
    public void setAcceptedAt(Object acceptedAt) {
        this.acceptedAt = acceptedAt;
    }

    /**
     * @return The rejectedAt
     */
    public Object getRejectedAt() {
        return rejectedAt;
    }

    /**
     * @param rejectedAt The rejected_at
     */
    public void setRejectedAt(Object rejectedAt) {
        this.rejectedAt = rejectedAt;
    }

    /**
     * @return The canceledAt
     */
    public Object getCanceledAt() {
        return canceledAt;
    }

    /**
     * @param canceledAt The canceled_at
     */
    public void setCanceledAt(Object canceledAt) {
        this.canceledAt = canceledAt;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * @return The smartbox
     */
    public Smartbox getSmartbox() {
        return smartbox;
    }

    /**
     * @param smartbox The smartbox
     */
    public void setSmartbox(Smartbox smartbox) {
        this.smartbox = smartbox;
    }

    /**
     * @return The space
     */
    public Space getSpace() {
        return space;
    }

    /**
     * @param space The space
     */
    public void setSpace(Space space) {
        this.space = space;
    }

    /**
     * @return The owner
     */
    public Owner getOwner() {
        return owner;
    }

    /**
     * @param owner The owner
     */
    public void setOwner(Owner owner) {
        this.owner = owner;
    }
}
