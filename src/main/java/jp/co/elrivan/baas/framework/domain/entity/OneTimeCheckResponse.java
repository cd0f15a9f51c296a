/*
 * Gson-annotated model of a one-time check reply: a top-level version string wraps a response
 * object, which holds one link object with an id, start and end times, a date, a token, a state
 * and nested Smartbox, Space and Owner objects. Data moves from JSON into these fields and back
 * out through plain getters and setters, and no method checks or converts a value. Response and
 * Link are non-static inner classes, so building one in Java code needs an enclosing instance, as
 * in outer.new Response().
 */
package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;

public class OneTimeCheckResponse {
    @Expose
    @SerializedName("version")
    private String vesion;

    public void setVesion(String vesion){
        this.vesion = vesion;
    }

    public String getVesion(){
        return vesion;
    }

    @SerializedName("response")
    @Expose
    private Response response;

    public void setResponse(Response response){
        this.response = response;
    }

    public Response getResponse(){
        return response;
    }

    public class Response {
        @SerializedName("link")
        @Expose
        private Link link;

        public void setLink(Link link){
            this.link = link;
        }

        public Link getLink(){
            return link;
        }

        public class Link{
            /**
             * linkId is a primitive int, so when the id key is missing it stays at its default of
             * 0, which cannot be told apart from a real id of 0.
             */
            @Expose
            @SerializedName("id")
            private int linkId;

            public void setLinkId(int linkId){
                this.linkId = linkId;
            }

            public int getLinkId(){
                return linkId;
            }

            /**
             * start_time, end_time and date are kept as the raw strings from the JSON. Nothing
             * here parses them, so any format check or comparison falls to the caller.
             */
            @Expose
            @SerializedName("start_time")
            private String start_time;

            public void setStartTime(String start_time){
                this.start_time = start_time;
            }

            public String getStartTime(){
                return start_time;
            }

            @Expose
            @SerializedName("end_time")
            private String end_time;

            public void setEndTime(String end_time){
                this.end_time = end_time;
            }

            public String getEndTime(){
                return end_time;
            }

            @Expose
            @SerializedName("date")
            private String date;

            public void setDate(String date){
                this.date = date;
            }

            public String getDate(){
                return date;
            }

            @Expose
            @SerializedName("token")
            private String token;

            public void setToken(String token){
                this.token = token;
            }

            public String getToken(){
                return token;
            }

            @Expose
            @SerializedName("state")
            private String state;

            public void setState(String state){
                this.state = state;
            }

            public String getState(){
                return state;
            }

            @Expose
            @SerializedName("smartbox")
            private Smartbox smartbox;

            public void setSmartbox(Smartbox smartbox){
                this.smartbox = smartbox;
            }

            public Smartbox getSmartbox(){
                return smartbox;
            }

            @Expose
            @SerializedName("space")
            private Space space;

            public void setSpace(Space space){
                this.space = space;
            }

            public Space getSpace(){
                return space;
            }

            @SerializedName("owner")
            private Owner owner;

            public void setOwner(Owner owner){
                this.owner = owner;
            }

            public Owner getOwner(){
                return owner;
            }
        }
    }
}
