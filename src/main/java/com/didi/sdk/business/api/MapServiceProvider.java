/*
 * Declares map services: building a map view for a page, reading the selector page config, and
 * launching a place search whose pick returns to the activity as a serializable Poi. The nested
 * types are shared by map users. They are the place value, a place callback, a distance filter
 * consulted during the search, and the map view interface that binds to a lifecycle and draws an
 * order.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.broadorder.filter.OrderInfo;

/**
 * Provider interface of {@link MapServiceFactory}, with the map types its users share.
 */
public interface MapServiceProvider {

    /**
     * A map view for a page, or null when no map can be made.
     */
    MapFragment createMapFragment(Context context, Bundle args, int type);

    BusinessApiModels.SelectorConfigModel getPageConfig();

    /**
     * Opens the place search for the activity. A place picked comes back to the activity's
     * onActivityResult with the request code and RESULT_OK, the {@link Poi} in the extra
     * {@link #EXTRA_POI}, unless the filter stops it for its distance from the driver.
     */
    void startPoiSearch(android.app.Activity activity, int requestCode, DistanceFilter filter);

    /**
     * Extra of the result intent of {@link #startPoiSearch} holding the Poi picked.
     */
    String EXTRA_POI = "map_service_poi";

    /**
     * A place: position, name, address and city.
     */
    class Poi implements java.io.Serializable {
        /**
         * Poi is Serializable so it can travel in the result intent extra; all its fields are
         * public and mutable.
         */
        public double latitude;
        public double longitude;
        /**
         * The constructor never sets this field, so it stays null unless assigned afterwards.
         */
        public String name;
        public String address;
        public String city;

        /**
         * Argument order is latitude, longitude, then address before city; name is not a
         * parameter.
         */
        public Poi(double latitude, double longitude, String address, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.city = city;
        }
    }

    interface PoiCallback {
        void onPoiSelected(Poi poi);

        void onFailure();
    }

    /**
     * Decides what a distance to a place means for an order.
     */
    interface DistanceFilter {
        /**
         * @return true when the filter handled the distance (for example by showing a dialog)
         */
        boolean onFilterDistance(Context context, int distance, int requestCode);
    }

    /**
     * A map shown inside a page.
     */
    interface MapFragment {
        /**
         * The map follows that lifecycle.
         */
        void bindLifecycle(LifecycleOwner owner);

        View getView();

        /**
         * Shows the order's places on the map.
         */
        void setOrder(OrderInfo order);
    }
}
