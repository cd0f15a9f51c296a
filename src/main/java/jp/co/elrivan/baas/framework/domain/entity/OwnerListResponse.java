/*
 * Gson mapping of one owner page. The list adapter reads the owners and meta.pagination from the
 * nested Response.
 */
package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.elrivan.baas.framework.domain.entity.child.Meta;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;

/**
 * One page of owners, {"response":{"owners":[...],"meta":{"pagination":{...}}}}.
 */
public class OwnerListResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * The adapter keeps this very list instance and appends later pages into it, so it must be
         * mutable.
         */
        @Expose
        @SerializedName("owners")
        private ArrayList<Owner> owners;

        public ArrayList<Owner> getOwners() {
            return owners;
        }

        /**
         * Its total and current page decide whether the adapter shows a footer row.
         */
        @Expose
        @SerializedName("meta")
        private Meta meta;

        public Meta getMeta() {
            return meta;
        }
    }
}
