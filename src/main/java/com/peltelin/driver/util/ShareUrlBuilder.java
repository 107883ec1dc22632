/*
 * Parses a URL once and appends query parameters to it before producing the text.
 */
package com.peltelin.driver.util;

import android.net.Uri;

/**
 * Adds query parameters to a URL.
 */
public final class ShareUrlBuilder {

    private final Uri.Builder builder;

    public ShareUrlBuilder(String url) {
        this.builder = Uri.parse(url).buildUpon();
    }

    public ShareUrlBuilder addParam(String name, String value) {
        // Values are encoded, and a repeated name adds a second pair instead of replacing the
        // first.
        builder.appendQueryParameter(name, value);
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
