/*
 * startPoiSearch stores the caller's filter and request code in this instance, builds a
 * DistanceChecker that points back here and opens the sug search. When a place is tapped, the
 * checker's path ends in checkDistance, which asks the stored filter. A pick that passes is set by
 * PoiResult as the result of the activity in front. Each search overwrites the two fields, so the
 * most recent search's filter is the one consulted.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.didi.map.sug.business.view.SugSearchActivity;
import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.MapServiceProvider;

/**
 * The app's map service (MapServiceFactory's provider): the order map of a page, the place search
 * with its distance check, and the page name of the search page.
 */
public class MapOwner implements MapServiceProvider {

    /**
     * The page name getPageConfig gives the sug search activity; every other activity and every
     * fragment gets null.
     */
    static final String POI_SEARCH_PAGE = "map_poi_search";

    private DistanceFilter distanceFilter;
    private int searchRequestCode;

    @Override
    public MapFragment createMapFragment(Context context, Bundle args, int type) {
        // args and type are not used; every call builds a new OrderMapFragment.
        return new OrderMapFragment(context);
    }

    @Override
    public BusinessApiModels.SelectorConfigModel getPageConfig() {
        return new BusinessApiModels.SelectorConfigModel() {
            @Override
            public String getActivityPageName(Activity activity) {
                return activity instanceof SugSearchActivity ? POI_SEARCH_PAGE : null;
            }

            @Override
            public String getFragmentPageName(Fragment fragment) {
                return null;
            }
        };
    }

    /**
     * Opens the sug SDK's search from the driver's position; the place picked is set as the search
     * page's result, which the activity receives with the request code.
     */
    @Override
    public void startPoiSearch(Activity activity, int requestCode, DistanceFilter filter) {
        // Kept in fields because checkDistance runs later, from the checker, and needs both
        // values.
        distanceFilter = filter;
        searchRequestCode = requestCode;
        SugPoiSearchManager.DistanceChecker checker = new SugPoiSearchManager.DistanceChecker(this,
                MapConstants.mapBizType, LocationService.getInstance().getLastLocation());
        SugPoiSearchManager.startSearch(activity, requestCode, checker, new PoiSelectAdapter(this, new PoiResult()));
    }

    /**
     * Whether the search's distance filter stops a place at that distance (true: stopped).
     */
    public boolean checkDistance(Context context, int distance, int bizType) {
        DistanceFilter filter = distanceFilter;
        // With no filter set nothing is stopped. Example: a filter that returns true for 12000
        // makes this return true and log "stopped".
        boolean stopped = filter != null && filter.onFilterDistance(context, distance, searchRequestCode);
        Logger.getInstance().info("MapOwner -> checkDistance " + distance + " m, biz " + bizType + ": " + (stopped ? "stopped" : "taken"));
        return stopped;
    }

    /**
     * Sets the place picked as the result of the search page, the activity in front when it is
     * picked.
     */
    static final class PoiResult implements PoiCallback {
        @Override
        public void onPoiSelected(Poi poi) {
            // The result goes to whatever activity is current at pick time; with none, the pick is
            // dropped without a result.
            Activity page = ContextProviderService.getInstance().getCurrentActivity();
            if (page != null) {
                // RESULT_OK with the Poi under EXTRA_POI; setting a result does not finish the
                // activity.
                page.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_POI, poi));
            }
        }

        @Override
        public void onFailure() {
            Logger.getInstance().info("MapOwner -> place search left without a place");
        }
    }
}
