/*
 * Declares what the host must supply for ContextProviderService: the application and its contexts,
 * and the current and topmost activities, each of which may be null.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Provider interface of {@link ContextProviderService}.
 */
public interface ContextProviderServiceProvider {

    /**
     * The application context.
     */
    Context getContext();

    Context getAppContext();

    Application getApp();

    /**
     * The activity last resumed, or null.
     */
    Activity getCurrentActivity();

    /**
     * The topmost started activity when it is a FragmentActivity, or null.
     */
    FragmentActivity getTopActivity();
}
