/*
 * Handles the OK button of the result dialog built by ResultDialogRunnable; a click only dismisses
 * the dialog it came from.
 */
package com.mobile.auth;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ResultDialogRunnable outer;

    DismissClickListener(ResultDialogRunnable resultDialogRunnable) {
        this.outer = resultDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
