/*
 * Both fields are public and mutable; requestParams starts as an empty map, and BasePayImpl builds
 * its default request from a fresh instance.
 */
package com.didi.payment.sign.constant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the host gives the sign SDK: the user's token and extra request parameters sent with every
 * sign request.
 */
public class KFSignParms implements Serializable {
    public String token;
    public Map<String, Object> requestParams = new HashMap<>();
}
