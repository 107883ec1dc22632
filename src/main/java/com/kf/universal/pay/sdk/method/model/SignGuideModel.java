/*
 * Plain public fields, Serializable so the offer can go into extras. UniversalPayThirdView hands
 * it on with the channel's id while isSigned is false.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The offer to sign a channel for password-free pay: the bubble over the channel and the guide
 * dialog at the pay click.
 */
public class SignGuideModel implements Serializable {
    public int channelId;
    public boolean isSigned;
    public String content;
    public String title;
    public String subtitle;
    public String bubbleText;
    public String buttonText;
    public String directText;
    public String imageUrl;
    public String logoUrl;
    public int payChannel;
    public int isAllowance;

    public int getChannelId() {
        return channelId;
    }
}
