package com.peltelin.driver.order_serving.tripend.view;

import android.os.Bundle;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndActivity2;

/**
 * The trip-end page ({@code params_oid}, {@code params_scene}): its work is done by
 * {@link TripEndActivity2}.
 */
public class TripEndActivity extends RawActivity {

    private TripEndActivity2 page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new TripEndActivity2(this);
        page.onCreate(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    protected void onStop() {
        page.onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
