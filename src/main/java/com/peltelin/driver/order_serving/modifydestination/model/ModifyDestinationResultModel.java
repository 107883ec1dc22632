/*
 * Gson target for a destination change; oid has no SerializedName, so Gson reads it from the JSON
 * key "oid", the field's own name.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.annotations.SerializedName;

/**
 * A destination change of the order: asked by the passenger (the driver replies) or settled.
 */
public class ModifyDestinationResultModel {
    public String oid;
    @SerializedName("update_id")
    public String updateId;
    @SerializedName("is_accept")
    public boolean isAccept;
    @SerializedName("need_reply")
    public boolean needReply;
    @SerializedName("to_address")
    public String toAddress;
}
