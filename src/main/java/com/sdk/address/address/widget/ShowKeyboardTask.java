/*
 * Asks the input method service to show the soft keyboard for the AddressHeaderView's editText,
 * wrapped as a Runnable so it can be queued and run later.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

    final AddressHeaderView addressHeaderView;

    ShowKeyboardTask(AddressHeaderView addressHeaderView) {
        this.addressHeaderView = addressHeaderView;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) addressHeaderView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing 0 as flags requests the keyboard without the SHOW_IMPLICIT or SHOW_FORCED
        // options.
        imm.showSoftInput(addressHeaderView.editText, 0);
    }

}
