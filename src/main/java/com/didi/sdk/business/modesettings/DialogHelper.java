/*
 * Shows business dialogs through DialogManager, passing InterceptDialogFragment::newInstance as
 * the fragment factory. Every dialog opened here is therefore built as that bottom-sheet fragment.
 * The DialogFragment the manager returns is handed back to the caller, who can keep it to dismiss
 * the dialog later.
 */
package com.didi.sdk.business.modesettings;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.dialog.intercept.InterceptDialogFragment;

/**
 * Dialogs of the business modules: the bottom-sheet {@link InterceptDialogFragment}, shown through
 * the dialog service.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static DialogFragment showDialog(Activity activity, DialogServiceProvider.DialogInfo info,
                                            DialogServiceProvider.ButtonClickCallback callback) {
        return DialogManager.getInstance().showDialog(activity, info, callback, InterceptDialogFragment::newInstance);
    }
}
