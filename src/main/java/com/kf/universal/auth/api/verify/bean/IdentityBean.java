/*
 * VerifyPresenter's IdentityCheck reads all three fields, and a failed check passes errNo and
 * errMsg to the view's onError.
 */
package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;

/**
 * The identity check of a channel: passed only when errNo is 0 and verified is true.
 */
public class IdentityBean implements Serializable {
    public int errNo;
    public String errMsg;
    public boolean verified;
}
