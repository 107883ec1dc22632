/*
 * Adds string keys for features, permission alert texts, text resources, entrance addresses and
 * toggles on top of the inherited configuration keys, so one interface exposes both sets. Like its
 * parent, it only declares constants and has no methods.
 */
package com.peltelin.driver;

public interface DriverFeatureKeys extends DriverConfigKeys{

    public static final String START_TARGET_ACTIVITY_KEY = "driver_start_target_activity";
    public static final String RECOVERY_TRAVEL_KEY = "driver_recovery_travel";
    public static final String ENTRANCE_ACTIVITY_KEY = "driver_entrance_activity";
    public static final String NO_PERMISSION_ALERT_KEY = "nopermission_alertText";
    //mic权限
    public static final String MICROPHONE_NOPERMISSION_ALERT_TOGGLE_KEY = "driver_microphone_nopermission_alertText_toggle";
    //sd卡权限
    public static final String NO_SDCARD_PERMISSION_ALERT_KEY = "no_write_sdcard_permission_alertText";
    //定位权限检查
    public static final String CHECK_LOCATION_PERMISSION_TOGGLE_KEY = "driver_check_location_permission_toggle";
    /**
     * These three keys name text resources rather than on/off switches.
     */
    public static final String DATA_TEXT_SIMPLE_KEY = "Data_Text_simple";
    public static final String GS_QUALIFICATION_TEXT_SIMPLE_KEY = "GS_Qualification_Text_simple";
    public static final String MAP_BASEMAP_GS_QUALIFICATION_KEY = "Map_basemap_GS_Qualification";
    public static final String TIME_OF_ENTRY_SAVE_POWER_MODE_KEY = "time_of_entry_save_power_mode";
    public static final String H5_ENTRANCE_URL_KEY = "h5_entrance_url";
    public static final String UPLOAD_URL_CHECK_TOGGLE_KEY = "driver_upload_url_check_toggle";
    public static final String ORDER_SERVING_FINISH_KEY = "driver_order_serving_finish";
    public static final String ANDROID_AUDIO_UPLOAD_SERVICE_KEY = "driver_android_audio_upload_service";
    //悬浮窗
    public static final String FLOAT_VIEW_TOGGLE_KEY = "driver_float_view_toggle";
}
