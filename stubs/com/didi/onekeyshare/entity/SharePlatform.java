// Stand-in for the share SDK's platforms (outside code, com.didi.onekeyshare).
package com.didi.onekeyshare.entity;

public enum SharePlatform {
    WXCHAT_PLATFORM,
    WXMOMENTS_PLATFORM
}
