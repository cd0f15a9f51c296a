/*
 * Gson mapping of the how-to video reply. The nesting runs response, then smartbox_video, then
 * video_url, and each level may be null.
 */
package jp.co.elrivan.baas.framework.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The how-to video, {"response":{"smartbox_video":{"video_url":"..."}}}. smartbox_video may be
 * null, and then no video is shown.
 */
public class SmartBoxVideoResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * Callers must test this for null before calling getVideoUrl, or the chain throws.
         */
        @Expose
        @SerializedName("smartbox_video")
        private SmartboxVideo smartboxVideo;

        public SmartboxVideo getSmartboxVideo() {
            return smartboxVideo;
        }
    }

    public static class SmartboxVideo {
        /**
         * Kept as a plain string, and nothing here parses or checks it.
         */
        @Expose
        @SerializedName("video_url")
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
