/*
 * Reruns the verify request when the retry button on the error screen is tapped.
 */
package com.kf.universal.auth.feature.verify.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final UniversalVerifyView view;

    RetryClickListener(UniversalVerifyView page) {
        this.view = page;
    }

    @Override
    public void onClick(View view) {
        this.view.startVerify();
    }
}
