/*
 * The channel id and cmbParam are passed unchanged to querySignStatus.
 */
package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

public class QuerySignStatusParam implements Serializable {
    public int channelId;
    public int cmbParam;
}
