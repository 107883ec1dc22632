/*
 * Contract behind WebService: three openUrl overloads differing only in their extra argument,
 * openPage for named pages, openWebUrl for a url, and the page config model.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Provider interface of {@link WebService}: the app's web pages.
 */
public interface WebServiceProvider {

    void openUrl(Context context, String url);

    void openUrl(Context context, String url, UrlParams.Params params);

    void openUrl(Context context, String url, String title);

    /**
     * Opens the web page of that name.
     */
    void openPage(Context context, String page);

    void openWebUrl(Context context, String url);

    BusinessApiModels.SelectorConfigModel getPageConfig();
}
