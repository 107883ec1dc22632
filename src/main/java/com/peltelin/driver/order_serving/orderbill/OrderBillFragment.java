/*
 * Shows the bill of an ended trip as a vertical list built in code: a total formatted to two
 * decimals, then one line per fee item. newInstance keeps the summary in a field and also copies
 * its response and order id into the arguments. onCreateView rebuilds the summary from those
 * arguments only when the field is empty, as in a fragment the system recreated through the
 * no-argument constructor.
 */
package com.peltelin.driver.order_serving.orderbill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.orderbill.model.OrderBillSummary;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;

/**
 * The bill of the trip just ended, over the serving screen's map: the total and its items.
 */
public class OrderBillFragment extends Fragment {

    private static final String KEY_RESPONSE = "bill_response";
    private static final String KEY_ORDER_ID = "bill_order_id";

    /**
     * Null in a recreated fragment until onCreateView rebuilds it, so getSummary can return null
     * before the view exists.
     */
    private OrderBillSummary summary;

    public static OrderBillFragment newInstance(OrderBillSummary summary) {
        OrderBillFragment fragment = new OrderBillFragment();
        fragment.summary = summary;
        // The bill goes in the arguments too, so a fragment the system recreates shows it again.
        Bundle arguments = new Bundle();
        // A null summary throws here, at getResponse.
        arguments.putSerializable(KEY_RESPONSE, summary.getResponse());
        arguments.putString(KEY_ORDER_ID, summary.getOrderId());
        fragment.setArguments(arguments);
        return fragment;
    }

    public OrderBillSummary getSummary() {
        return summary;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView total = new TextView(getContext());
        total.setId(R.id.order_bill_total);
        root.addView(total);
        // An existing field wins, so a fragment made by newInstance shows the very object it was
        // given, not the copy in the arguments.
        if (summary == null && getArguments() != null) {
            summary = new OrderBillSummary((NOrderEndChargeResponse) getArguments().getSerializable(KEY_RESPONSE),
                    getArguments().getString(KEY_ORDER_ID));
        }
        if (summary != null) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale; a total
            // of 23.456 shows as 23.46.
            total.setText(String.format(java.util.Locale.US, "%.2f", summary.getTotalFee()));
            NOrderEndChargeResponse response = summary.getResponse();
            // If any level is missing, only the total shows; null items are skipped, and a null
            // name or value prints as "null" through string concatenation.
            if (response != null && response.mData != null && response.mData.bill_info != null) {
                for (NOrderEndChargeResponse.OrderFeeInfo item : response.mData.bill_info) {
                    if (item != null) {
                        TextView line = new TextView(getContext());
                        line.setText(item.fee_name + " " + item.fee_value);
                        root.addView(line);
                    }
                }
            }
        }
        return root;
    }
}
