/*
 * Builds the destination-change prompt in code: a vertical column showing the new address, then
 * accept, then reject, in the order they are added. getView hands out the column, and show fills
 * in the address.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.R;

/**
 * The passenger's destination change waiting for the driver's reply: the new address, accept
 * and reject.
 */
public class ModifyDestinationViewComponent implements IView {

    private final LinearLayout root;
    private final TextView address;
    /**
     * Package-private so code in this package can attach the click handlers; the component sets
     * none itself.
     */
    final Button accept;
    final Button reject;

    public ModifyDestinationViewComponent(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        address = new TextView(context);
        address.setId(R.id.modify_dest_address);
        accept = new Button(context);
        accept.setId(R.id.modify_dest_accept);
        accept.setText(R.string.modify_dest_accept);
        reject = new Button(context);
        reject.setId(R.id.modify_dest_reject);
        reject.setText(R.string.modify_dest_reject);
        root.addView(address);
        root.addView(accept);
        root.addView(reject);
    }

    @Override
    public View getView() {
        return root;
    }

    /**
     * Only the address changes; the buttons keep the texts set at construction.
     */
    void show(String toAddress) {
        address.setText(toAddress);
    }
}
