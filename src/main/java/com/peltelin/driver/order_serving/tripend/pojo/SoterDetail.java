/*
 * Gson model of the trip-end safety details, Serializable so it can be put in Intents and Bundles.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The safety checks the trip's end asks for: the face check.
 */
public class SoterDetail implements Serializable {

    public Face face;

    /** Status 4: the driver's face must be checked (on the guide page when one is given). */
    public static class Face implements Serializable {
        public int status;
        @SerializedName("guide_page")
        public String guidePage;
        public String title;
        public String content;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("face_session")
        public String faceSession;
        /** Milliseconds after which the page confirms by itself (under 1000: never). */
        @SerializedName("auto_jump_in")
        public long autoJumpIn;
    }
}
