/*
 * Parses a registration-result push into a card of type 3. Unless the JSON gives an id, every
 * result gets the same fixed id "register_result", so a newer result carries the id of the older
 * one it replaces.
 */
package com.peltelin.driver.msg.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.msg.db.HomeMsg;

/**
 * The card of the driver's registration result, from its push: {"result", "title", "text",
 * "portal_url"}; the newest result replaces the previous one.
 */
public class RegisterResultHomeMsg extends HomeMsg {

    public static final int MSG_TYPE = 3;

    /** 1 passed, 0 refused. */
    @SerializedName("result")
    public int result;

    public static RegisterResultHomeMsg parse(String json) {
        RegisterResultHomeMsg msg = new Gson().fromJson(json, RegisterResultHomeMsg.class);
        msg.mMsgType = MSG_TYPE;
        if (msg.mMsgId == null) {
            msg.mMsgId = "register_result";
        }
        return msg;
    }
}
