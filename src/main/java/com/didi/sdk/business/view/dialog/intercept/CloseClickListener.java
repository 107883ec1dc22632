package com.didi.sdk.business.view.dialog.intercept;

import android.view.View;

import com.didi.sdk.business.api.OmegaTracker;

/**
 * The close button of {@link InterceptDialogFragment}: closes it as the back key of a cancelable
 * dialog does (type 2, scheme 0, no key; the close event tracked).
 */
class CloseClickListener implements View.OnClickListener {

    private final InterceptDialogFragment fragment;

    CloseClickListener(InterceptDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InterceptDialogFragment f = fragment;
        // Either the dialog data or its close event may be absent; then nothing is tracked.
        if (f.dialogInfo != null && f.dialogInfo.pageCloseEvent != null) {
            OmegaTracker.getInstance().trackEvent(f.dialogInfo.pageCloseEvent.id, f.dialogInfo.pageCloseEvent.getParams());
        }
        if (f.clickCallback != null) {
            f.clickCallback.onClick(2, 0, null);
        }
        f.dismiss();
    }
}
