/*
 * A plain AppCompatTextView under its own type, so the panel contract can return it; both
 * constructors only pass their arguments on.
 */
package com.kf.universal.pay.onecar.view.contract;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The bill's summary line of the pay panel.
 */
public class BillView extends AppCompatTextView {

    public BillView(Context context) {
        super(context);
    }

    public BillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
