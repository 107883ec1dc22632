/*
 * Names the channel that SignApiImpl.cancelSign cancels.
 */
package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

public class CancelSignParam implements Serializable {
    public int channelId;
}
