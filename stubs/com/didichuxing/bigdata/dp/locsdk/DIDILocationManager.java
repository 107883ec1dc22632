// Stand-in for the location SDK (device stand-in, outside code): fixes come from the platform
// LocationManager (GPS and network providers, on the main looper), which Robolectric's shadow can
// feed. The app id, coordinate type and fused-provider flag it is set up with are only kept: the
// fixes pass through as the platform gives them.
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DIDILocationManager {

    public static final int ERROR_OK = 0;
    public static final int ERROR_NO_PERMISSION = 101;
    public static final int ERROR_NO_PROVIDER = 102;

    private static DIDILocationManager instance;

    private final Context appContext;
    private final LocationManager platform;
    private final Map<DIDILocationListener, LocationListener> listeners = new LinkedHashMap<>();
    private String appId;
    private int coordinateType;
    private boolean useFlp;
    private String moduleKey;
    private long interval;

    private DIDILocationManager(Context context) {
        appContext = context.getApplicationContext();
        platform = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One manager per application (a new application, as each test has, gets a new one). */
    public static synchronized DIDILocationManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DIDILocationManager(context);
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setUseFlp(boolean useFlp) {
        this.useFlp = useFlp;
    }

    public String getAppId() {
        return appId;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    /** Interval of the running request in milliseconds, 0 when none runs. */
    public long getInterval() {
        return listeners.isEmpty() ? 0 : interval;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    /**
     * Starts (or restarts with the new interval) fixes for the listener from every enabled
     * provider. Returns ERROR_OK, or an error code also given to onLocationError.
     */
    public synchronized int requestLocationUpdates(DIDILocationListener listener, long intervalMillis, String moduleKey) {
        removeLocationUpdates(listener);
        this.interval = intervalMillis;
        this.moduleKey = moduleKey;
        LocationListener platformListener = new LocationListener() {
            @Override public void onLocationChanged(Location location) {
                listener.onLocationChanged(new DIDILocation(location));
            }

            @Override public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override public void onProviderEnabled(String provider) {
            }

            @Override public void onProviderDisabled(String provider) {
            }
        };
        int started = 0;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (platform.getAllProviders().contains(provider)) {
                    platform.requestLocationUpdates(provider, intervalMillis, 0f, platformListener, Looper.getMainLooper());
                    started++;
                }
            }
        } catch (SecurityException e) {
            platform.removeUpdates(platformListener);
            listener.onLocationError(ERROR_NO_PERMISSION, e.getMessage());
            return ERROR_NO_PERMISSION;
        }
        if (started == 0) {
            listener.onLocationError(ERROR_NO_PROVIDER, "no location provider");
            return ERROR_NO_PROVIDER;
        }
        listeners.put(listener, platformListener);
        return ERROR_OK;
    }

    public synchronized void removeLocationUpdates(DIDILocationListener listener) {
        LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null) {
            platform.removeUpdates(platformListener);
        }
    }

    /** The newest fix the platform knows of, or null (also without permission). */
    public DIDILocation getLastKnownLocation() {
        Location best = null;
        try {
            for (String provider : platform.getAllProviders()) {
                Location l = platform.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best != null ? new DIDILocation(best) : null;
    }

    /** Switch state: true for each of GPS and network that is enabled. */
    public boolean isProviderEnabled(String provider) {
        try {
            return platform.isProviderEnabled(provider);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
