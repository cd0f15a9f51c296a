package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.elrivan.baas.framework.domain.entity.child.Meta;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;

/**
 * One page of an owner's spaces, {"response":{"spaces":[...],"meta":{"pagination":{...}}}}.
 */
public class SpaceListResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * The list adapter keeps this very list and appends later pages to it.
         */
        @Expose
        @SerializedName("spaces")
        private ArrayList<Space> spaces;

        public ArrayList<Space> getSpaces() {
            return spaces;
        }

        @Expose
        @SerializedName("meta")
        private Meta meta;

        public Meta getMeta() {
            return meta;
        }
    }
}
