// Stand-in for the share SDK's share content (outside code, com.didi.onekeyshare).
package com.didi.onekeyshare.entity;

import java.util.HashMap;
import java.util.List;

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    /** "link" unless set, e.g. "miniApp". */
    public String type = "link";
    public List<SharePlatform> platforms;
    public HashMap<String, String> extra;
}
