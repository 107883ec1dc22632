/*
 * Singleton that reads the first locale of the app context's resource configuration on every call.
 * Nothing is cached, so a configuration change shows up at the next call.
 */
package com.peltelin.driver.other.lang;

import android.content.res.Configuration;

import com.didi.sdk.business.api.ContextProviderService;

import java.util.Locale;

/**
 * The app's language: the locale of the app's resources.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        Configuration config = ContextProviderService.getInstance().getContext().getResources().getConfiguration();
        // Index 0 is the first, preferred entry of the configuration's locale list.
        return config.getLocales().get(0);
    }

    /** The language tag of the locale, e.g. "zh-CN". */
    public String getLanguageCode() {
        return getLocale().toLanguageTag();
    }
}
