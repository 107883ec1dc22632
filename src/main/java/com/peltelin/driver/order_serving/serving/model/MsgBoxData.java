/*
 * Gson model of the status-message answer: one message with its scene, text, what to play and
 * statistics fields.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The serving screen's status messages for an order state: text to show, and what to play
 * (broadcast_type 0 the TTS text, 2 the voice file).
 */
public class MsgBoxData extends BaseNetResponse {

    @SerializedName("data")
    public GetMsgBox data;

    public static class GetMsgBox {
        @SerializedName("scene_id")
        public int sceneId;
        public int status;
        public int broadcast_type;
        public String tts;
        @SerializedName("voice_url")
        public String voiceUrl;
        public String text;
        /**
         * Kept as a plain Object, so Gson fills it with whatever JSON shape the tag has.
         */
        @SerializedName("tag")
        public Object tagEntity;
        public StatisticsContent statistics_content;
    }

    public static class StatisticsContent {
        public String msg_event_id;
        public String statis_params;
    }
}
