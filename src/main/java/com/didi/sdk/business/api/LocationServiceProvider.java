/*
 * Declares the location contract LocationService forwards to: current position, city, switch
 * state, listener registration and update interval. It also holds the value types passed around.
 * LocationData wraps an untyped location object from the locating SDK, and DriverLocation carries
 * latitude and longitude.
 */
package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Provider interface of {@link LocationService}, with its listener and data types.
 */
public interface LocationServiceProvider {

    /**
     * The last location known, or null.
     */
    DriverLocation getLastLocation();

    String getCityId();

    String getCityName();

    /**
     * State of the location switches, one of {@link ToggleErrorType}.
     */
    int getToggleState();

    void addLocationListener(LocationListener listener);

    void removeLocationListener(LocationListener listener);

    /**
     * Interval between two location updates, in milliseconds.
     */
    void setLocateFrequency(long frequency);

    /**
     * Reports the outcome of a city-id lookup: onSuccess carries the id, and onFailure carries no
     * cause.
     */
    interface GetCityIdCallback {
        void onSuccess(String cityId);

        void onFailure();
    }

    /**
     * Location switch states: 0 network only, 1 switched off, 2 switched on.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 1, 2})
    @interface ToggleErrorType {
    }

    interface LocationListener {
        void onLocationUpdate(LocationData locationData);
    }

    /**
     * Listener with an empty body.
     */
    abstract class BaseLocationListener implements LocationListener {
        /**
         * Subclasses override only what they need; this empty body ignores every update.
         */
        @Override
        public void onLocationUpdate(LocationData locationData) {
        }
    }

    /**
     * One location update; the location object is the locating SDK's.
     */
    class LocationData {
        private final Object location;

        public LocationData(Object location) {
            this.location = location;
        }

        /**
         * Returned as Object, so callers must cast it to the locating SDK type they expect.
         */
        public Object getLocation() {
            return location;
        }
    }

    /**
     * A position, readable as the fields lat, lng and through latitude(), longitude().
     */
    class DriverLocation {
        public final double lat;
        public final double lng;

        public DriverLocation(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        /**
         * Both accessor styles read the same final doubles, so a DriverLocation never changes
         * after construction.
         */
        public double latitude() {
            return lat;
        }

        public double longitude() {
            return lng;
        }
    }
}
