/*
 * Opens the panel's deduction URL through a WebActivityIntent when the deduction text is tapped.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.text.TextUtils;
import android.view.View;

import com.kf.universal.base.web.WebActivityIntent;

/**
 * The explanation's deduction text opens its page.
 */
class ExplainH5ClickListener implements View.OnClickListener {
    final UniversalPayOneCarView view;

    ExplainH5ClickListener(UniversalPayOneCarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String url = view.getPrepayDeductUrl();
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebActivityIntent intent = new WebActivityIntent();
        intent.setWebUrl(url);
        // Limits the intent to this app's own package.
        intent.setPackage(view.context.getPackageName());
        view.context.startActivity(intent);
    }
}
