/*
 * Serializable holder of a signed channel's auto-pay switch: its id and whether it is closed.
 */
package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/**
 * The auto-pay switch of a signed channel.
 */
public class AutoPayInfo implements Serializable {
    public String id;
    public boolean closed;
}
