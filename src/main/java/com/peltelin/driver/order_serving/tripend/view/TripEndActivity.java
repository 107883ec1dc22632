/*
 * Thin activity shell: it creates a TripEndPage in onCreate and forwards start, stop and the back
 * key to it, so all screen logic lives in the page.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.os.Bundle;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPage;

/**
 * The trip-end page ({@code params_oid}, {@code params_scene}): its work is done by
 * {@link TripEndPage}.
 */
public class TripEndActivity extends RawActivity {

    private TripEndPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new TripEndPage(this);
        page.onCreate(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        page.onStart();
    }

    @Override
    protected void onStop() {
        // The page stops before the superclass's onStop, the reverse of onStart, where the
        // superclass runs first.
        page.onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the page declines the key, which it does until its
        // presenter exists.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
