/*
 * Declares the router contract PageJumpService forwards to: resolving a page name to its jump url
 * and giving the two url schemes. It also covers jumping by Uri, by url string, or by page with an
 * event code and a screen name.
 */
package com.didi.sdk.business.api;

import android.net.Uri;

/**
 * Provider interface of {@link PageJumpService}: the app's page router.
 */
public interface PageJumpServiceProvider {

    /**
     * The jump url of the page of that name.
     */
    String getPagePath(String name);

    /**
     * Scheme of the app's page urls.
     */
    String getScheme();

    /**
     * Scheme of the app's web page urls.
     */
    String getWebScheme();

    void jump(Uri uri);

    void jump(String url);

    void jump(String page, int eventCode, String screenName);
}
