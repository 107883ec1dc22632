/*
 * The Gson shape of the ticket-login reply; PassportHolder copies the four fields of data into the
 * driver prefs.
 */
package com.didi.sdk.foundation.passport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of dLogin/index: the driver the ticket signed in (phone, driver id, car type, role).
 */
public class LoginResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        @SerializedName("phone")
        public String phone;
        @SerializedName("driver_id")
        public String driverId;
        @SerializedName("car_type")
        public String carType;
        @SerializedName("role")
        public int role;
    }
}
