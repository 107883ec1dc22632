/*
 * Shows the soft keyboard through the AddressHeaderView whenever the watched view gains focus.
 */
package com.sdk.address.address.widget;

import android.view.View;

class HeaderFocusListener implements View.OnFocusChangeListener {

    final AddressHeaderView addressHeaderView;

    HeaderFocusListener(AddressHeaderView addressHeaderView) {
        this.addressHeaderView = addressHeaderView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing here, so the keyboard is not hidden on blur.
        if (hasFocus) {
            addressHeaderView.showKeyboard();
        }
    }
}
