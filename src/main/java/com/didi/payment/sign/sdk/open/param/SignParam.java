/*
 * SignApiImpl signs upgradeChannelId when it is nonzero, and channelId otherwise.
 */
package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

/**
 * A sign request: the channel, the channel it upgrades to (0: none) and the bind type.
 */
public class SignParam implements Serializable {
    public int channelId;
    public int upgradeChannelId;
    public int bindType;
}
