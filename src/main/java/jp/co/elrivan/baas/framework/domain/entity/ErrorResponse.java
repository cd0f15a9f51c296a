package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's error body, {"response":{"error":{"message":"..."}}}, read with
 * RetrofitError.getBodyAs. A body without these keys leaves nulls, and the callers' chain then
 * throws.
 */
public class ErrorResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * Fully qualified so the project's Error entity is not confused with java.lang.Error.
         */
        @Expose
        @SerializedName("error")
        private jp.co.elrivan.baas.framework.domain.entity.child.Error error;

        public jp.co.elrivan.baas.framework.domain.entity.child.Error getError() {
            return error;
        }
    }
}
