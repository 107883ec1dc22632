/*
 * Forwards dialog requests to the DialogServiceProvider registered in ServiceHub, through one
 * shared instance built on first use. The requests cover ordinary dialogs, loading dialogs,
 * dismissals and the permission dialog. Every call is a straight pass-through, and this class
 * keeps no dialog state of its own. Tracking which dialogs are shown, and deciding what dismissAll
 * closes, is left entirely to the provider. Because the provider is read only once, a registration
 * made after the first getInstance call is ignored by this instance.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service showing the app's dialogs and loading dialogs.
 */
public final class DialogManager implements DialogServiceProvider {

    private static final class InstanceHolder {
        static final DialogManager instance = new DialogManager();
    }

    public static final DialogManager getInstance() {
        return InstanceHolder.instance;
    }

    private final DialogServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private DialogManager() {
        this.delegate = ServiceHub.getInstance().getService(DialogServiceProvider.class);
    }

    @Override
    public final DialogFragment showDialog(Activity activity, DialogInfo info, ButtonClickCallback callback, DialogFactory factory) {
        // Returns null both when there is no provider and when the provider showed nothing, so a
        // null result cannot tell the two cases apart.
        return delegate != null ? delegate.showDialog(activity, info, callback, factory) : null;
    }

    @Override
    public final DialogFragment showDialog(Activity activity, DialogInfo info, ButtonClickCallback callback) {
        return delegate != null ? delegate.showDialog(activity, info, callback) : null;
    }

    @Override
    public final DialogFragment showDialog(Context context, DialogInfo info) {
        return delegate != null ? delegate.showDialog(context, info) : null;
    }

    @Override
    public final LoadingDialog showLoadingDialog(Activity activity, String msg, boolean cancelable) {
        // Callers must null-check the returned LoadingDialog before calling show or dismiss on it.
        return delegate != null ? delegate.showLoadingDialog(activity, msg, cancelable) : null;
    }

    @Override
    public final LoadingDialog createLoadingDialog(Activity activity, String msg) {
        return delegate != null ? delegate.createLoadingDialog(activity, msg) : null;
    }

    @Override
    public final void dismissLoadingDialog(Activity activity) {
        // Dismissals and the permission dialog are silently skipped without a provider; nothing is
        // queued to run later.
        if (delegate != null) {
            delegate.dismissLoadingDialog(activity);
        }
    }

    @Override
    public final void dismissLoading() {
        if (delegate != null) {
            delegate.dismissLoading();
        }
    }

    @Override
    public final void dismissAll() {
        if (delegate != null) {
            delegate.dismissAll();
        }
    }

    @Override
    public final void showPermissionDialog(Activity activity) {
        if (delegate != null) {
            delegate.showPermissionDialog(activity);
        }
    }
}
