package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the code check, {"response":{"exist":false}}. The app does not read it: a success
 * means the code is free, and an error response means it is already registered.
 */
public class SmartBoxExistResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("exist")
        private Boolean exist;

        public Boolean getExist() {
            return exist;
        }
    }
}
