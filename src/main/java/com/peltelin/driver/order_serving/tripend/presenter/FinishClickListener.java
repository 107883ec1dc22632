package com.peltelin.driver.order_serving.tripend.presenter;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TripEndPage activity;

    FinishClickListener(TripEndPage act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // Finishes activity.host, not the activity field itself.
        activity.host.finish();
    }
}
