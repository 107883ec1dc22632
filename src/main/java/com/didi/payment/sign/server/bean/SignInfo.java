/*
 * Serializable description of one sign channel as it appears in SignStatus.signInfoList.
 */
package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/**
 * One sign channel: its id, the id it upgrades to (0: none), name and whether it is signed (1).
 */
public class SignInfo implements Serializable {
    public int channelId;
    public int upgradeChannelId;
    public String name;
    public int signStatus;
}
