/*
 * Parses a paid-order push into a card of type 2, and the type is always set. When the JSON gives
 * no id, the id becomes "paid_" plus the order id, so each order's card keeps one fixed id. A
 * missing subtitle shows the fee.
 */
package com.peltelin.driver.msg.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.msg.db.HomeMsg;

/**
 * The card of a paid order, from the pay push: {"oid", "title", "text", "fee"}; one card per
 * order replaces the previous paid card.
 */
public class PaidHomeMsg extends HomeMsg {

    public static final int MSG_TYPE = 2;

    @SerializedName("fee")
    public String fee;

    public static PaidHomeMsg parse(String json) {
        PaidHomeMsg msg = new Gson().fromJson(json, PaidHomeMsg.class);
        msg.mMsgType = MSG_TYPE;
        if (msg.mMsgId == null) {
            msg.mMsgId = "paid_" + msg.mOid;
        }
        if (msg.mSubTitle == null) {
            msg.mSubTitle = msg.fee;
        }
        return msg;
    }
}
