/*
 * Stores driver profile values in the private "driverInfo" preferences file through one shared
 * instance, with the key names as public constants. Role and car type have typed accessors; car
 * type is also held in memory, so every change to it should go through setCarType or clearPrefs to
 * keep that copy in step with the file.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;

/**
 * 司机信息
 */
public final class DriverPrefs extends BasePreferences {
    public static final int MODE = Context.MODE_PRIVATE;
    /**
     * Returned by getRole when no role has been stored.
     */
    public static final int DEFAULT_ROLE = 2;
    public static final String BUSINESS_ID = "driver_business_id";
    public static final String QRCODE_URL = "qrcode_url";
    public static final String PHOTO_URL = "driver_photo_url";
    public static final String NEAREST_ACCOUNT = "nearest_account";
    public static final String BALANCE = "driver_balance";
    public static final String CITY_ID = "driver_city_id";
    public static final String CITY_NAME = "driver_city_name";
    public static final String CURRENT_CITY_NAME = "driver_current_city_name";
    public static final String DOUBLE_IDENTITY = "driver_double_identity";
    public static final String COMPANY = "company";
    public static final String NAME = "driver_name";
    public static final String SERIAL_ID = "driver_serialid";
    public static final String CAR_TYPE = "car_type";
    public static final String ROLE = "driver_role";
    public static final String LICENSE = "license";
    public static final String COOP_MODE = "coop_mode";

    private static DriverPrefs instance;
    /**
     * Cached after the first read; setCarType and clearPrefs refresh it.
     */
    private String carType = null;

    private DriverPrefs(Context context) {
        super(context);
    }

    /**
     * 获取实例
     */
    public static synchronized DriverPrefs getInstance(Context context) {
        // Only the first context passed in is used; later arguments are ignored.
        if (instance == null) {
            synchronized (DriverPrefs.class) {
                if (instance == null) {
                    instance = new DriverPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getPrefsName() {
        return "driverInfo";
    }

    public String getCarType() {
        if (carType == null) {
            // A missing key caches "", which is not null, so the file is not read again until
            // setCarType or clearPrefs runs.
            carType = getString(CAR_TYPE, "");
        }
        return carType;
    }

    public void setCarType(String carType) {
        putString(CAR_TYPE, carType);
        this.carType = carType;
    }

    public void setRole(int role) {
        putInt(ROLE, role);
    }

    /**
     * 获取角色
     */
    public int getRole() {
        return getInt(ROLE, DEFAULT_ROLE);
    }

    /**
     * Clears the whole "driverInfo" file and the cached carType.
     */
    public void clearPrefs(){
        // Calling the inherited clear() instead would empty the file but leave the cached carType
        // in place.
        super.clear();
        carType = null;
    }

}
