/*
 * Plain Serializable holder whose public fields are set directly; PayParamsHolder keeps the
 * instance for the panel shown now.
 */
package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * The order a pay panel is for, and the host's credentials for its requests.
 */
public class UniversalPayParams implements Serializable {
    public int bid;
    public String oid;
    public int orderStatus;
    public String carLevel;
    public boolean isPrepay;
    public int source;
    public String outToken;
    public String cityId;
    public String appID;
    public String accessKeyId;
}
