/*
 * Gson target for one message box page: the base response fields plus data, whose list items are
 * read straight into HomeMsg. Data or its list may be absent, and showPage treats both as an empty
 * page.
 */
package com.peltelin.driver.msg.msgbox.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.msg.db.HomeMsg;

import java.util.List;

/**
 * One page of the message box (dMessageBox/index).
 */
public class PagerInfo extends BaseNetResponse {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("list")
        public List<HomeMsg> mList;
        /** Whether pages follow this one. */
        @SerializedName("has_more")
        public boolean mHasMore;
    }
}
