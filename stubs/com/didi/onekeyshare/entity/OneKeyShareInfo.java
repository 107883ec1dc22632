// Stand-in for the share SDK's direct-share content (outside code, com.didi.onekeyshare).
package com.didi.onekeyshare.entity;

public class OneKeyShareInfo extends ShareInfo {
    public SharePlatform platform = SharePlatform.WXCHAT_PLATFORM;
}
