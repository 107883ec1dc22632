package com.didi.sdk.business.view.dialog;

/**
 * What a dialog's button listener may do with the dialog that holds it.
 */
public interface DialogCallback {
    void dismiss();
}
