package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.elrivan.baas.framework.domain.entity.child.SmartboxHistory;

/**
 * Reply of posting an unlock history, {"response":{"smartbox_history":{...}}}. The app keeps it
 * but does not read it.
 */
public class SmartBoxHistoryResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("smartbox_history")
        private SmartboxHistory smartboxHistory;

        public SmartboxHistory getSmartboxHistory() {
            return smartboxHistory;
        }
    }
}
