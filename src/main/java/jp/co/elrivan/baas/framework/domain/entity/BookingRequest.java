package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Booking body, {"date":"2024-5-3","time":"9:5"}. The values come from the pickers and are not
 * zero-padded.
 */
public class BookingRequest {
    @Expose
    @SerializedName("date")
    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    @Expose
    @SerializedName("time")
    private String time;

    public void setTime(String time) {
        this.time = time;
    }
}
