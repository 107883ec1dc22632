/*
 * Gson model of the state detection response: BaseNetResponse plus a data object with the overall
 * status, summary and sub items, each item holding its name, key, status, details and action info.
 */
package com.didi.sdk.business.statedetect.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The state detection's answer: an overall status (0 normal) with its summary, and the checked
 * items, each with its status, detail lines and action.
 */
public class StateDetectResult extends BaseNetResponse {

    @SerializedName("data")
    public Data mData;

    public static class Data {
        /**
         * A response without status reads as 0, which the page shows as the OK result.
         */
        @SerializedName("status")
        public int mStatus;
        @SerializedName("summary")
        public String mSummary;
        @SerializedName("sub_items")
        public List<SubItem> mSubItems = new ArrayList<>();
    }

    public static class SubItem {
        @SerializedName("name")
        public String mName;
        @SerializedName("key")
        public String mKey;
        @SerializedName("status")
        public int mStatus;
        @SerializedName("details")
        public List<Detail> mDetails = new ArrayList<>();
        @SerializedName("action_info")
        public String mActionInfo;
    }

    public static class Detail {
        @SerializedName("content")
        public String mContent;
    }
}
