/*
 * Common reply fields that the pay server's response beans inherit.
 */
package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/**
 * The errNo/errMsg envelope of the pay server's replies.
 */
public class BaseResponse implements Serializable {
    public int errNo;
    public String errMsg;
}
