package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.elrivan.baas.framework.domain.entity.child.OneTimeHistory;

/**
 * Reply of posting a one-time unlock, {"response":{"onetime_history":{...}}}. The app keeps it
 * but does not read it.
 */
public class OneTimeHistoryResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("onetime_history")
        private OneTimeHistory onetimeHistory;

        public OneTimeHistory getOnetimeHistory() {
            return onetimeHistory;
        }
    }
}
