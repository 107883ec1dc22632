package com.didi.sdk.business.orderselector.view.widgets.dialog;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.dialog.intercept.InterceptDialogFragment;

/**
 * Builds the dialog for a failed order grab from a DialogInfo. The DialogFactory entry point hands
 * off to createInterceptDialog, which takes its instance from OrderGrabFailDialog's companion
 * newInstance.
 */
public class OrderGrabFailDialogFactory implements DialogServiceProvider.DialogFactory {
    @Override
    public DialogFragment createDialog(DialogServiceProvider.DialogInfo info) {
        return createInterceptDialog(info);
    }

    /**
     * Public, so callers that need the InterceptDialogFragment type can get it without a cast.
     */
    public InterceptDialogFragment createInterceptDialog(DialogServiceProvider.DialogInfo info) {
        return OrderGrabFailDialog.Companion.newInstance(info);
    }
}
