/*
 * Names the trip end screen for the SDK's page selector: a TripEndActivity maps to "trip_end",
 * while any other activity and every fragment map to null.
 */
package com.peltelin.driver.order_serving.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.TripServiceProvider;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

/**
 * The trip pages' provider: the trip end screen is the "trip_end" page.
 */
public class TripServiceProviderImpl implements TripServiceProvider {

    public static final String TRIP_END_PAGE = "trip_end";

    @Override
    public BusinessApiModels.SelectorConfigModel getPageConfig() {
        return new BusinessApiModels.SelectorConfigModel() {
            @Override
            public String getActivityPageName(Activity activity) {
                // instanceof also matches subclasses of TripEndActivity.
                return activity instanceof TripEndActivity ? TRIP_END_PAGE : null;
            }

            @Override
            public String getFragmentPageName(Fragment fragment) {
                return null;
            }
        };
    }
}
