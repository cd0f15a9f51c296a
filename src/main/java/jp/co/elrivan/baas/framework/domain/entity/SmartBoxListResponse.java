package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.elrivan.baas.framework.domain.entity.child.Meta;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;

/**
 * One page of a space's smart boxes, with the space and its owner:
 * {"response":{"smartboxes":[...],"space":{...},"owner":{...},"meta":{"pagination":{...}}}}.
 */
public class SmartBoxListResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * Passed on to the smart box info screen in its arguments, so it is Serializable, together
     * with everything it holds.
     */
    public static class Response implements Serializable {
        @Expose
        @SerializedName("smartboxes")
        private ArrayList<Smartbox> smartboxes;

        public ArrayList<Smartbox> getSmartboxes() {
            return smartboxes;
        }

        @Expose
        @SerializedName("space")
        private Space space;

        public Space getSpace() {
            return space;
        }

        @Expose
        @SerializedName("owner")
        private Owner owner;

        public Owner getOwner() {
            return owner;
        }

        @Expose
        @SerializedName("meta")
        private Meta meta;

        public Meta getMeta() {
            return meta;
        }
    }
}
