package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.elrivan.baas.framework.domain.entity.child.SmartboxHistory;

/**
 * The usage history, {"response":{"smartbox_histories":[...]}}. The class name keeps the
 * spelling Responce that the other code uses.
 */
public class BookingHistoryResponce {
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
        @SerializedName("smartbox_histories")
        private List<SmartboxHistory> smartboxHistories;

        public List<SmartboxHistory> getSmartboxHistories() {
            return smartboxHistories;
        }
    }
}
