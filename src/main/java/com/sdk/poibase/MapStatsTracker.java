/*
 * Collects one-shot startup and map-readiness measurements into a single analytics event named
 * map_element_show_time. Callers reach a lazily created singleton and feed it through markTime or
 * the record methods, which write into one shared map and keep only the first value per key.
 * reportEvent fills each still-missing time key with -1 and sends the whole map once.
 * recordAnnotationUpdate calls reportEvent itself, so every annotation update triggers a send
 * attempt, and reset clears the map and re-arms that single report. All access is synchronized.
 */
package com.sdk.poibase;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapStatsTracker {

    /**
     * Values for APP_LAUNCH_TYPE, passed to recordAppLaunch.
     */
    public static final String COLD_START = "cold";

    public static final String HOT_START = "hot";

    /**
     * The keys below name entries in timings, which become attributes of the reported event.
     */
    public static final String APP_LAUNCH_TYPE = "app_launch_type";

    public static final String APP_LAUNCH_TIME = "app_launch_time";

    /**
     * 底图厂商
     */
    public static final String MAP_VENDOR = "map_vendor";

    /**
     * MAPFRAGMENT_CREATE_TIME and INTERNAL_MAP_INITIALIZED_TIME have no record method of their own
     * and can only be filled through markTime; reportEvent defaults INTERNAL_MAP_INITIALIZED_TIME
     * to -1.
     */
    public static final String MAP_CREATE_TIME = "map_create_time";
    public static final String MAPFRAGMENT_CREATE_TIME = "mapfragment_create_time";
    public static final String INTERNAL_MAP_INITIALIZED_TIME = "internal_map_initialized_time";

    public static final String MAP_INITIALIZE_TIME = "map_initialize_time";

    /**
     * recordLocFirstShow sets these three together, checking only the longitude key.
     */
    public static final String LOC_FIRST_SHOW_LNG = "loc_first_show_lng";
    public static final String LOC_FIRST_SHOW_LAT = "loc_first_show_lat";
    public static final String LOC_FIRST_SHOW_TIME = "loc_first_show_time";

    public static final String MAP_SHOW_TIME = "map_show_time";

    /**
     * 产品ID
     */
    public static final String PRODUCTID = "productid";
    public static final String ADD_PRODUCTID_TIME = "add_productid_time";

    public static final String PIN_REQUEST_LNG = "pin_request_lng";
    public static final String PIN_REQUEST_LAT = "pin_request_lat";
    public static final String PIN_RESPONSE_LNG = "pin_response_lng";
    public static final String PIN_RESPONSE_LAT = "pin_response_lat";
    public static final String PIN_RESPONSE_STATE = "pin_response_state";

    public static final String PIN_REQUEST_TIME = "pin_request_time";
    public static final String PIN_RESPONSE_TIME = "pin_response_time";

    public static final String PIN_RESULT_LAT1 = "pin_result_lat1";
    public static final String PIN_RESULT_LNG1 = "pin_result_lng1";
    public static final String PIN_RESULT_LAT2 = "pin_result_lat2";
    public static final String PIN_RESULT_LNG2 = "pin_result_lng2";
    public static final String PIN_RESULT_LAT3 = "pin_result_lat3";
    public static final String PIN_RESULT_LNG3 = "pin_result_lng3";

    public static final String ANNOTATION_UPDATE_LNG = "annotation_update_lng";
    public static final String ANNOTATION_UPDATE_LAT = "annotation_update_lat";
    public static final String ANNOTATION_UPDATE_TIME = "annotation_update_time";

    public static final String BUBBLE_SHOW_TIME = "bubble_show_time";
    public static final String BUBBLE_ETA_SHOW_CONTENT = "bubble_eta_show_content";
    public static final String BUBBLE_ETA_SHOW_TIME = "bubble_eta_show_time";

    public static final String LOC_START_TIME = "loc_start_time";
    public static final String LOC_FIRST_CALLBACK_TIME = "loc_first_callback_time";
    public static final String LOC_FIRST_ERR_CODE = "loc_first_err_code";
    public static final String LOC_FIRST_ERR_TIME = "loc_first_err_time";

    /**
     * These keys and the activity and splash keys after LOCATIONPOI_RESPONSE_TIME have no record
     * method here; they enter timings only through markTime, which stores the current time.
     */
    public static final String MAPVIEW_ADJUST_COUNT = "mapview_adjust_count";
    public static final String MAPVIEW_ADJUST_END_TIME = "mapview_adjust_end_time";

    /**
     * location poi结果码
     */
    public static final String LOCATIONPOI_RESPONSE_CODE = "locationpoi_response_code";
    public static final String LOCATIONPOI_RESPONSE_TIME = "locationpoi_response_time";
    public static final String LOCATIONPOI_REQUEST_TIME = "locationpoi_request_time";
    public static final String MAINACTIVITY_ONSTART_TIME = "mainactivity_onstart_time";
    public static final String MAINACTIVITY_CREATE_TIME = "mainactivity_create_time";
    public static final String SPLASH_START_TIME = "splash_start_time";

    /**
     * Shared store for every recorded value: Long timestamps, Double coordinates, Integer codes,
     * the launch type String, and Integer -1 placeholders added by reportEvent. It is created once
     * in the constructor and later emptied, not replaced, by reset.
     */
    private Map<String, Object> timings;

    private static MapStatsTracker instance;

    /**
     * Set once the event has been sent; it blocks further sends until reset.
     */
    private boolean reported = false;

    private MapStatsTracker() {
        timings = new HashMap<>();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static MapStatsTracker getInstance() {
        if (null == instance) {
            instance = new MapStatsTracker();
        }
        return instance;
    }

    /**
     * Accepts any key, including names not declared above. The time is logged on every call but
     * stored only on the first call per key, so the log can show later times than the event
     * reports.
     */
    public synchronized void markTime(String attr) {
        long time = System.currentTimeMillis();
        TrackLogger.log("Track", "%s=%s", attr, time);
        if (!timings.containsKey(attr)) {
            timings.put(attr, time);
        }
    }

    public synchronized void ensureTimings() {
        if (null == timings) {
            return;
        }
    }

    /**
     * Only the first launch type is kept, along with the time it was recorded; a later cold or hot
     * call is ignored until reset.
     */
    public synchronized void recordAppLaunch(String type) {
        if(timings.get(APP_LAUNCH_TYPE) == null) {
            timings.put(APP_LAUNCH_TYPE, type);
            timings.put(APP_LAUNCH_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 记录地图创建时间
     */
    public synchronized void recordMapCreate() {
        if(timings.get(MAP_CREATE_TIME) == null) {
            timings.put(MAP_CREATE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 记录地图初始化时间
     */
    public synchronized void recordMapInitialize() {
        if(timings.get(MAP_INITIALIZE_TIME) == null) {
            timings.put(MAP_INITIALIZE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 记录地图显示时间
     */
    public synchronized void recordMapShow() {
        if(timings.get(MAP_SHOW_TIME) == null) {
            timings.put(MAP_SHOW_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 记录底图厂商
     */
    public synchronized void recordMapVendor(int vendor) {
        // The vendor is stored as the given int, with no time entry.
        if(timings.get(MAP_VENDOR) == null) {
            timings.put(MAP_VENDOR, vendor);
        }
    }

    /**
     * 记录原点第一次显示的位置
     */
    public synchronized void recordLocFirstShow(double lng, double lat) {
        if(timings.get(LOC_FIRST_SHOW_LNG) == null) {
            timings.put(LOC_FIRST_SHOW_LNG, lng);
            timings.put(LOC_FIRST_SHOW_LAT, lat);
            timings.put(LOC_FIRST_SHOW_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 记录pin操作发起的位置
     */
    public synchronized void recordPinRequest(double lng, double lat, long timeStamp) {
        // Unlike most record methods, the caller supplies the timestamp; only the first pin
        // request is kept, checked on its longitude key.
        if (timings.get(PIN_REQUEST_LNG) == null) {
            timings.put(PIN_REQUEST_LNG, lng);
            timings.put(PIN_REQUEST_LAT, lat);
            timings.put(PIN_REQUEST_TIME, timeStamp);
        }
    }

    /**
     * 记录pin操作响应的位置
     */
    public synchronized void recordPinResponse(double lng, double lat, int state, long timeStamp) {
        // The state is stored as given; as with the request, only the first response is kept.
        if (timings.get(PIN_RESPONSE_LNG) == null) {
            timings.put(PIN_RESPONSE_LNG, lng);
            timings.put(PIN_RESPONSE_LAT, lat);
            timings.put(PIN_RESPONSE_STATE,state);
            timings.put(PIN_RESPONSE_TIME, timeStamp);
        }
    }

    /**
     * 记录第一组pin结果坐标lat1和lng1
     */
    public synchronized void recordPinResult1(double lng, double lat) {
        // Each of the three result slots is filled once, checked on its latitude key; a repeat
        // call on a filled slot is ignored.
        if (timings.get(PIN_RESULT_LAT1) == null) {
            timings.put(PIN_RESULT_LAT1, lat);
            timings.put(PIN_RESULT_LNG1, lng);
        }
    }

    /**
     * 记录第二组pin结果坐标lat2和lng2
     */
    public synchronized void recordPinResult2(double lng, double lat) {
        if (timings.get(PIN_RESULT_LAT2) == null) {
            timings.put(PIN_RESULT_LAT2, lat);
            timings.put(PIN_RESULT_LNG2, lng);
        }
    }

    /**
     * 记录第三组pin结果坐标lat3和lng3
     */
    public synchronized void recordPinResult3(double lng, double lat) {
        if (timings.get(PIN_RESULT_LAT3) == null) {
            timings.put(PIN_RESULT_LAT3, lat);
            timings.put(PIN_RESULT_LNG3, lng);
        }
    }

    /**
     * 记录pin marker更改坐标的操作及位置
     */
    public synchronized void recordAnnotationUpdate(double lng, double lat, long timeStamp) {
        if (timings.get(ANNOTATION_UPDATE_LNG) == null) {
            timings.put(ANNOTATION_UPDATE_LNG, lng);
            timings.put(ANNOTATION_UPDATE_LAT, lat);
            timings.put(ANNOTATION_UPDATE_TIME, timeStamp);
        }

        // This runs even when the annotation entries were already set. After the first send it
        // only re-adds missing -1 placeholders.
        reportEvent();
    }

    public synchronized void recordProductId(int productId) {
        if(timings.get(PRODUCTID) == null) {
            timings.put(PRODUCTID, productId);
            timings.put(ADD_PRODUCTID_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 第一次获取定位错误
     */
    public synchronized void recordLocFirstError(int errCode) {
        if(timings.get(LOC_FIRST_ERR_CODE) == null) {
            timings.put(LOC_FIRST_ERR_CODE, errCode);
            timings.put(LOC_FIRST_ERR_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 记录location poi返回的结果码及时间
     */
    public synchronized void recordLocationPoiResponse(int responseCode) {
        if (timings.get(LOCATIONPOI_RESPONSE_CODE) == null) {
            timings.put(LOCATIONPOI_RESPONSE_CODE, responseCode);
            timings.put(LOCATIONPOI_RESPONSE_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 重置统计数据
     */
    public synchronized void reset() {
        // Re-arms reporting so the next reportEvent sends a fresh event; the singleton itself is
        // kept.
        timings.clear();
        reported = false;
    }

    /**
     * 上报事件
     */
    public synchronized void reportEvent() {
        // Each time key that is still missing is set to -1 so the event always carries it;
        // coordinate and code keys stay absent. Placeholders count as recorded values: after
        // reportEvent, recordMapCreate finds -1 instead of null and keeps it until reset.
        if (timings.get(MAP_CREATE_TIME) == null) {
            timings.put(MAP_CREATE_TIME, -1);
        }

        if (timings.get(MAP_INITIALIZE_TIME) == null) {
            timings.put(MAP_INITIALIZE_TIME, -1);
        }

        if (timings.get(LOC_FIRST_SHOW_TIME) == null) {
            timings.put(LOC_FIRST_SHOW_TIME, -1);
        }

        if (timings.get(MAP_SHOW_TIME) == null) {
            timings.put(MAP_SHOW_TIME, -1);
        }

        if (timings.get(PIN_REQUEST_TIME) == null) {
            timings.put(PIN_REQUEST_TIME, -1);
        }

        if (timings.get(PIN_RESPONSE_TIME) == null) {
            timings.put(PIN_RESPONSE_TIME, -1);
        }

        if (timings.get(ANNOTATION_UPDATE_TIME) == null) {
            timings.put(ANNOTATION_UPDATE_TIME, -1);
        }

        if (timings.get(ADD_PRODUCTID_TIME) == null) {
            timings.put(ADD_PRODUCTID_TIME, -1);
        }

        if (timings.get(LOC_FIRST_ERR_TIME) == null) {
            timings.put(LOC_FIRST_ERR_TIME, -1);
        }

        if (timings.get(INTERNAL_MAP_INITIALIZED_TIME) == null) {
            timings.put(INTERNAL_MAP_INITIALIZED_TIME, -1);
        }

        // The placeholders above are written on every call, but the event is built and tracked
        // only on the first call after construction or reset.
        if (!reported) {
            final Event event = Omega.newEvent("map_element_show_time");
            // The attributes are the whole timings map at this moment, placeholders included; the
            // network type is then added.
            event.putAllAttrs(timings);
            event.putNetType();
            Omega.trackEvent(event);
            reported = true;
        }
    }
}
