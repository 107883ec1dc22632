/*
 * Click listener that closes the host activity of the TripEndPage it was built with, whenever the
 * clicked view is tapped.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TripEndPage page;

    FinishClickListener(TripEndPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Finishes the page's host activity.
        page.host.finish();
    }
}
