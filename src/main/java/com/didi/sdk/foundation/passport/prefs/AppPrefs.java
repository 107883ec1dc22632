/*
 * Keeps the driver's phone number and numeric driver id in the private "imconfig" preferences file
 * behind one shared instance. Both are cached in static volatile fields: reads go to the file only
 * while the phone cache is empty or the id cache is 0, and setters write the file before updating
 * or resetting the cache.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.unifylogin.api.LoginApi;

/**
 * App相关公共信息
 */
public final class AppPrefs extends BasePreferences {
    private static AppPrefs instance;
    /**
     * Phone cache; null or empty means getPhone must read "driver_phone" from the file again.
     */
    private static volatile String cachedPhone;
    public static final String HAVE_NEW_VERSION = "have_new_version";
    public static final String MIN_SYS = "min_sys";
    public static final String CANCEL_MAP = "cancel_map";
    public static final String GUIDE_VERSION = "guide_version";
    public static final String BOTTOM_BAR_FIRST_POP_TIPS = "bottom_bar_first_pop_tips";
    /**
     * Parsed driver id; 0 means not cached, so an id that really is 0 is read and parsed again on
     * every call.
     */
    private static volatile long driverId;
    private static volatile String cachedDriverId;
    private static volatile String cachedUserId;

    private AppPrefs(Context context) {
        super(context);
    }

    /**
     * 获取实例
     */
    public static synchronized AppPrefs getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getPrefsName() {
        return "imconfig";
    }

    /**
     * 获取司机手机号码
     */
    public String getPhone() {
        if (StringUtils.isEmpty((CharSequence) cachedPhone)) {
            synchronized (AppPrefs.class) {
                if (StringUtils.isEmpty((CharSequence) cachedPhone)) {
                    cachedPhone = getString("driver_phone", null);
                }
            }
        }
        return cachedPhone;
    }

    /**
     * 设置司机手机号码
     */
    public void setPhone(String phone) {
        putString("driver_phone", phone);
        cachedPhone = phone;
    }

    /**
     * 设置司机id; the cached id is read again from it on the next getDriverId.
     */
    public void setDriverId(String id) {
        putString("new_driver_id", id);
        driverId = 0;
    }

    /**
     * Clears the "imconfig" file and the cached phone and driver id.
     */
    @Override
    public void clear() {
        super.clear();
        cachedPhone = null;
        driverId = 0;
    }

    /**
     * 获取司机serialId
     */
    public String getSerialId() {
        return LoginApi.state().getSerialId();
    }

    /**
     * 获取司机id long值
     */
    public long getDriverId() {
        try {
            // Example: stored "12345" is parsed once and cached; stored "abc" throws
            // NumberFormatException, which is caught and logged, leaving 0 so each later call
            // retries the parse.
            if (driverId == 0) {
                driverId = Long.parseLong(getDriverIdText());
            }
        } catch (Exception e) {
            Logger.getInstance().info("uid parse long has exception, current uid is: " + getDriverIdText() + "NumberFormatException, rturn 0");
        }
        if (driverId == 0) {
            Logger.getInstance().info(
                    "IMLog   getdddrrrrt()  IMDLong=" + driverId);
        }
        return driverId;
    }
    /**
     * 获取司机id
     */
    public String getDriverIdText() {
        // A non-zero cache is returned as its decimal text without reading the file; otherwise the
        // stored text comes back as is, "0" when the key is absent, and it may not be numeric.
        String driverId = String.valueOf(AppPrefs.driverId);
        synchronized (AppPrefs.class) {
            if (AppPrefs.driverId == 0) {
                driverId = getString("new_driver_id", "0");
                if (TextUtils.isEmpty(driverId)) {
                    Logger.getInstance().info(
                            "IMLog getdddid() IMDddc=" + driverId);
                }
            }
            return driverId;
        }
    }
}
