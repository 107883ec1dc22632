/*
 * Tracks everything it shows so it can close it later. Dialog fragments go in a list of weak
 * references; loading dialogs go in a WeakHashMap keyed by activity, at most one per activity. The
 * showDialog overloads all end in the four-argument form, which checks the activity and commits
 * the fragment. Both collections are locked only while being read or changed, and dismiss calls
 * run after the lock is released.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.dialog.intercept.InterceptDialogFragment;
import com.didi.sdk.business.view.loading.KfLoadingDialogWrapper;
import com.didi.sdk.tools.widgets.loading.DefaultKfLoadingDialogFactory;
import com.peltelin.driver.app.DriverApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The provider of DialogManager. Dialogs are the factory's when one is given, else the business
 * view's bottom sheet {@link InterceptDialogFragment} (its buttons run their schemes); loading dialogs are KfLoadingDialogs made by
 * {@link DefaultKfLoadingDialogFactory}, one per activity. Dialogs go only on a live FragmentActivity.
 */
public class DialogServiceImpl implements DialogServiceProvider {

    /**
     * Fragment tag shared by every dialog added here.
     */
    private static final String TAG = "DialogManager";

    /** Dialogs shown through this provider, for dismissAll. */
    private final List<WeakReference<DialogFragment>> dialogs = new ArrayList<>();
    /**
     * Weak keys let a destroyed activity and its entry be collected without an explicit dismiss.
     */
    private final Map<Activity, LoadingDialog> loadings = new WeakHashMap<>();

    @Override
    public DialogFragment showDialog(Activity activity, DialogInfo info, ButtonClickCallback callback, DialogFactory factory) {
        // Returns null and shows nothing for a non-FragmentActivity, a null info, or an activity
        // the tracker does not report alive. A null activity fails the instanceof test.
        if (!(activity instanceof FragmentActivity) || info == null || !ActivityTracker.get().isAlive(activity)) {
            return null;
        }
        // The callback travels on info; the dialog takes it off before info goes into its arguments.
        info.btnClickCallback = callback;
        DialogFragment dialog = factory != null ? factory.createDialog(info) : InterceptDialogFragment.newInstance(info);
        // A factory that returns null means nothing is shown and nothing is recorded.
        if (dialog == null) {
            return null;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(dialog, TAG).commitAllowingStateLoss();
        synchronized (dialogs) {
            dialogs.add(new WeakReference<>(dialog));
        }
        return dialog;
    }

    @Override
    public DialogFragment showDialog(Activity activity, DialogInfo info, ButtonClickCallback callback) {
        return showDialog(activity, info, callback, null);
    }

    /**
     * On context when it is an activity, else on the activity in front.
     */
    @Override
    public DialogFragment showDialog(Context context, DialogInfo info) {
        // With a non-activity context the dialog goes on the current activity. If that is null or
        // not a FragmentActivity, the call returns null.
        Activity activity = context instanceof Activity ? (Activity) context : DriverApplication.getInstance().getCurrentActivity();
        return showDialog(activity, info, null, null);
    }

    /**
     * Shows a loading dialog on activity, in place of the one it had.
     */
    @Override
    public LoadingDialog showLoadingDialog(Activity activity, String msg, boolean cancelable) {
        if (activity == null || !ActivityTracker.get().isAlive(activity)) {
            return null;
        }
        LoadingDialog loading = KfLoadingDialogWrapper.newInstance(activity, msg, cancelable, true, new DefaultKfLoadingDialogFactory());
        LoadingDialog previous;
        synchronized (loadings) {
            previous = loadings.put(activity, loading);
        }
        // The old dialog is dismissed after the new one is registered and before the new one
        // shows, outside the lock.
        if (previous != null) {
            previous.dismiss();
        }
        loading.show();
        return loading;
    }

    /**
     * Shows a loading dialog on activity that the back key closes.
     */
    @Override
    public LoadingDialog createLoadingDialog(Activity activity, String msg) {
        return showLoadingDialog(activity, msg, true);
    }

    @Override
    public void dismissLoadingDialog(Activity activity) {
        LoadingDialog loading;
        synchronized (loadings) {
            // Removing first means a second dismiss for the same activity finds nothing and does
            // nothing.
            loading = loadings.remove(activity);
        }
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        List<LoadingDialog> all;
        synchronized (loadings) {
            // Copied and cleared under the lock, then dismissed after it is released, so no dialog
            // work runs while the map is locked.
            all = new ArrayList<>(loadings.values());
            loadings.clear();
        }
        for (LoadingDialog loading : all) {
            loading.dismiss();
        }
    }

    /**
     * Closes every dialog and loading dialog shown through this provider.
     */
    @Override
    public void dismissAll() {
        List<DialogFragment> shown = new ArrayList<>();
        synchronized (dialogs) {
            for (Iterator<WeakReference<DialogFragment>> it = dialogs.iterator(); it.hasNext(); ) {
                DialogFragment dialog = it.next().get();
                // Every entry is removed, live or cleared, so the list is empty after this call.
                it.remove();
                if (dialog != null) {
                    shown.add(dialog);
                }
            }
        }
        for (DialogFragment dialog : shown) {
            // Only fragments still added are dismissed; one already closed is skipped.
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        }
        // Loading dialogs are closed through the same path as dismissLoading.
        dismissLoading();
    }

    /**
     * The home page's location-permission dialog: nothing is shown. Its one caller,
     * ShowPermissionDialogTask, is never posted; the home page asks through RefreshTask.
     */
    @Override
    public void showPermissionDialog(Activity activity) {
    }
}
