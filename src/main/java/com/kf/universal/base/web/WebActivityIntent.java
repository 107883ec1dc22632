/*
 * An Intent preset with ACTION that carries its page in the EXTRA_URL extra, which setWebUrl and
 * getWebUrl write and read. The intent resolves only when the host declares an activity for
 * ACTION.
 */
package com.kf.universal.base.web;

import android.content.Intent;

/**
 * Opens a web page of the pay SDK in the host's web activity (the one answering ACTION).
 */
public class WebActivityIntent extends Intent {
    public static final String ACTION = "com.kf.universal.action.WEB";
    public static final String EXTRA_URL = "web_url";

    public WebActivityIntent() {
        super(ACTION);
    }

    public String getWebUrl() {
        return getStringExtra(EXTRA_URL);
    }

    public void setWebUrl(String url) {
        putExtra(EXTRA_URL, url);
    }
}
