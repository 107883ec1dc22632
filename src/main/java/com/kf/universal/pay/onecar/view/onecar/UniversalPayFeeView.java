/*
 * Two stacked text rows. The fee row is filled from the view model, and getFee reads it back. The
 * deduction row shows or hides with its text and, given a link, starts a WebActivityIntent for it
 * on tap. The two setters are independent, so either may run first.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.base.web.WebActivityIntent;
import com.kf.universal.pay.biz.model.UniversalViewModel;

/**
 * The amount to pay, and the prepaid deduction with its page.
 */
public class UniversalPayFeeView extends LinearLayout {
    private final TextView feeView;
    private final TextView deductView;

    public UniversalPayFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        feeView = new TextView(context);
        deductView = new TextView(context);
        addView(feeView);
        addView(deductView);
    }

    public void setData(UniversalViewModel model) {
        feeView.setText(model.mShouldPayFee);
    }

    /**
     * Returns whatever text the fee row shows, so before setData it is empty.
     */
    public CharSequence getFee() {
        return feeView.getText();
    }

    public void setPrepayDeduct(String text, String url) {
        // Null or empty text hides the row, but the text and the tap listener are still replaced.
        deductView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        deductView.setText(text);
        // A null or empty url leaves no listener, so a tap does nothing. Each call replaces the
        // previous listener, and the url is captured when this call runs.
        deductView.setOnClickListener(TextUtils.isEmpty(url) ? null : v -> {
            WebActivityIntent intent = new WebActivityIntent();
            intent.setWebUrl(url);
            // Binding the intent to this app's package keeps the page inside the app.
            intent.setPackage(getContext().getPackageName());
            getContext().startActivity(intent);
        });
    }
}
