/*
 * Response holder: errNo and errMsg give the exchange's outcome, and unionId holds its result.
 */
package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;

/**
 * The union id a mini-program code was exchanged for.
 */
public class UnionIdBean implements Serializable {
    public int errNo;
    public String errMsg;
    public String unionId;
}
