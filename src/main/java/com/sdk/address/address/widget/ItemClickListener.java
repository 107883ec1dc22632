/*
 * Opens the CommonAddressItemView on any click, whatever its current state or which view was
 * clicked.
 */
package com.sdk.address.address.widget;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final CommonAddressItemView itemView;

    ItemClickListener(CommonAddressItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.open();
    }
}
