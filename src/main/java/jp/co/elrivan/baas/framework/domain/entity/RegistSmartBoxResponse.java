package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;

/**
 * Reply of registering a code and of deleting it, {"response":{"smartbox":{...}}}. The app keeps
 * it but does not read it.
 */
public class RegistSmartBoxResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("smartbox")
        private Smartbox smartbox;

        public Smartbox getSmartbox() {
            return smartbox;
        }
    }
}
