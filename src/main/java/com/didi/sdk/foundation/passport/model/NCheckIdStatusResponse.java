/*
 * The Gson shape of the ID-check reply; PassportHolder reads only data.checkDue from it.
 */
package com.didi.sdk.foundation.passport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of dCheckIdCardStatus/index: whether the driver of the ticket is due a real-name check, in
 * which case dLogin/index wants the ID-card number.
 */
public class NCheckIdStatusResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("check_due")
        public boolean checkDue;
    }
}
