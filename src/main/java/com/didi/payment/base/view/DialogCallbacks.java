/*
 * Holds OnOkListener, which the sign presenter's dialog callbacks implement.
 */
package com.didi.payment.base.view;

/**
 * Callbacks of the pay SDK's dialogs.
 */
public interface DialogCallbacks {

    interface OnOkListener {
        void onOk();
    }
}
