/*
 * Gson mapping of a single smart box reply. The box is nested under "response", and either level
 * stays null when its key is missing.
 */
package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;

/**
 * One smart box, {"response":{"smartbox":{...}}}.
 */
public class SmartBoxInfoResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * Smartbox is Serializable, so it can be passed on in fragment arguments.
         */
        @Expose
        @SerializedName("smartbox")
        private Smartbox smartbox;

        public Smartbox getSmartbox() {
            return smartbox;
        }
    }
}
