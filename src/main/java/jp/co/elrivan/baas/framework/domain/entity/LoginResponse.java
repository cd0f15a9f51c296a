/*
 * Gson mapping of the user reply. The user sits one level down, so readers go through
 * getResponse().getUser().
 */
package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.elrivan.baas.framework.domain.entity.child.User;

/**
 * Reply of sign-in and of the password update, {"response":{"user":{...}}}.
 */
public class LoginResponse {
    /**
     * Stays null when the body lacks "response", and chained getters then throw a
     * NullPointerException.
     */
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("user")
        private User user;

        public User getUser() {
            return user;
        }
    }
}
