/*
 * Handles clicks on an AddressHeaderView. It hides the soft keyboard first, then passes the click
 * on to the header's own clickListener when one is set.
 */
package com.sdk.address.address.widget;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final AddressHeaderView addressHeaderView;

    HeaderClickListener(AddressHeaderView addressHeaderView) {
        this.addressHeaderView = addressHeaderView;
    }

    @Override
    public void onClick(View v) {
        addressHeaderView.hideKeyboard();
        // The header's listener is optional; when it is null, a click only hides the keyboard.
        if (addressHeaderView.clickListener != null) {
            addressHeaderView.clickListener.onClick(v);
        }
    }
}
