package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.elrivan.baas.framework.domain.entity.child.Booking;

/**
 * The user's bookings, {"response":{"bookings":[...]}}. The same type comes back from posting and
 * canceling a booking, whose bodies are not read.
 */
public class BookingResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * Gson fills this with an ArrayList, so the presenter can add to it.
         */
        @Expose
        @SerializedName("bookings")
        private List<Booking> bookings;

        public List<Booking> getBookings() {
            return bookings;
        }
    }
}
