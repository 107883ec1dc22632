/*
 * Lists string keys for remote driver settings and toggles as interface constants, which are
 * implicitly public, static and final. DriverFeatureKeys extends this interface and inherits every
 * key.
 */
package com.peltelin.driver;

public interface DriverConfigKeys {
    public static final String API_LOG_KEY = "api_log";
    public static final String TIME_SPEED_PARAM_KEY = "timeSpeedParam";
    /**
     * Keys are matched as exact strings, so keep the spelling and case of each value as it is.
     */
    public static final String AUDIO_PLAY_TIMEOUT_PARAM_KEY = "DComponet_Audio_play_timeout_param";
    public static final String DAEMON_TOGGLE_KEY = "driver_daemon_toggle";
    public static final String TIME_INTERVAL_KEY = "time_interval";
    public static final String IDC_DEGRADE_TOGGLE_KEY = "driver_idcDegrade_toggle";
    public static final String DB_WAL_MODE_TOGGLE_KEY = "driver_db_wal_mode_toggle";
    public static final String UPLOAD_LOCATION_MAX_NUMBER_KEY = "driver_upload_location_max_number";
    public static final String PREFERENCES_OPTIMIZATION_KEY = "driver_preferences_optimization";
    public static final String UPDATE_CITY_ID_CONFIG_KEY = "driver_update_city_id_config";
}
