/*
 * Stacks the traffic-control strings as plain TextViews in a vertical list.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The traffic-control rows: one line per restricted date item.
 */
public class LimitDateView extends LinearLayout {

    public LimitDateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> itemData) {
        // Clearing first lets setData be called again without duplicating rows. The list must not
        // be null.
        removeAllViews();
        for (String item : itemData) {
            TextView text = new TextView(getContext());
            text.setText(item);
            addView(text);
        }
    }
}
