/*
 * Coordinates collection and cleanup of stored track points for the logged-in driver. Account
 * login and logout callbacks schedule, one second later on the UI thread, the start or stop of
 * location updates and of the TrackLocationListener registration. Reads and deletions go to one
 * single-thread executor and return Futures, so they run in submission order on the same thread
 * that performs the listener's inserts. Loading the class registers login listeners that wipe
 * every stored point when a login succeeds or a logout is reported. Phones are stored encoded, and
 * resolvePhone maps an encoded value back only for the current account.
 */
package com.didi.sdk.business.location_report.db;

import com.didi.business.location_report.LocationReportFlavor;
import com.didi.mapbizinterface.track.ExtraPointDataProvider;
import com.didi.mapbizinterface.track.TrackLocation;
import com.didi.sdk.business.api.ApiCallbacks;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.DriverInfoServiceProvider;
import com.didi.sdk.business.location_report.LocationLogger;
import com.didi.sdk.foundation.tools.FoundationTools;
import com.didi.sdk.tools.utils.UiThreadHandler;
import com.didi.sdk.tools.utils.PhoneEncoder;
import com.didi.sdk.tools.utils.StringUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 轨迹数据操作类
 */
public final class TrackManager {

    private static final String TAG = "TrackManager -> ";

    /*package*/
    static final ExecutorService executor = Executors.newSingleThreadExecutor(new TrackThreadFactory());

    /**
     * Held in static fields so the listener instances added in the static block stay referenced.
     */
    private static final DriverInfoServiceProvider.LoginStateChangedListener loginStateCallback =
            TrackManager::handleLoginState;

    private static final DriverInfoServiceProvider.LoginSuccessListener loginSuccessCallback = TrackManager::onLoginSuccess;

    static {
        // Runs once when the class is first loaded, so these listeners are added only after
        // something first touches TrackManager.
        DriverInfoService ds = DriverInfoService.getInstance();
        // 注册登录、退出监听
        ds.addLoginStateChangedListener(loginStateCallback);
        ds.addLoginSuccessListener(loginSuccessCallback);
    }

    @ServiceProvider(value = ApiCallbacks.AccountCallback.class)
    public static class AccountStateListener implements ApiCallbacks.AccountCallback {

        /**
         * Kept as fields so removeCallbacks can cancel the exact instance posted earlier.
         */
        private final Runnable registerRunnable = TrackManager::register;

        private final Runnable unregisterRunnable = TrackManager::unregister;

        @Override
        public void onAccountLogin() {
            // Cancelling a pending unregister first means a logout followed within a second by a
            // login leaves only the register step to run.
            UiThreadHandler.removeCallbacks(unregisterRunnable);
            //登录成功1秒后在注册监听
            UiThreadHandler.postDelayed(registerRunnable, 1000L);
        }

        @Override
        public void onAccountLogout() {
            // Cancelling a pending register means a login quickly followed by logout never starts
            // location updates.
            UiThreadHandler.removeCallbacks(registerRunnable);
            //登出成功1秒后在反注册监听
            UiThreadHandler.postDelayed(unregisterRunnable, 1000L);
        }
    }

    static class TrackRegistrar {

        /**
         * 定位数据回调
         */
        private static final LocationServiceProvider.LocationListener locationCallback = new TrackLocationListener();

        static void unregister() {
            unregisterLocation();
        }

        /**
         * 将坐标点转化为数据库中的轨迹
         */
        static TrackPoint buildTrack(String phone, DIDILocation location) {
            // Combines the encoded phone, extra data derived from the location, the current order,
            // the location fix and sensor readings into one point. It is called on the executor
            // thread.
            final TrackPoint point = new TrackPoint();
            point.phone = phone;

            point.extraPointData = ExtraPointDataProvider.getInstance().buildExtraPointData(
                    new TrackLocation(location));

            point.orderInfo = TrackPoint.OrderInfo.fromCurrentOrder();

            point.location = TrackPoint.LocationPoint.fromLocation(location);

            point.sensorData = TrackPoint.SensorData.fromSensor(FoundationTools.getInstance());

            return point;
        }

        private static void register() {
            LocationLogger.log(TAG, "计费点模块注册定位回调");

            // Location updates are started before the listener is added. unregisterLocation stops
            // them and removes this same listener instance.
            FoundationTools.getInstance().startLocationUpdates();

            LocationService.getInstance().addLocationListener(locationCallback);
        }

        private static void unregisterLocation() {
            LocationLogger.log(TAG, "计费点模块反注册定位回调");

            FoundationTools.getInstance().stopLocationUpdates();

            LocationService.getInstance().removeLocationListener(locationCallback);
        }
    }

    private TrackManager() {
    }

    public static void register() {
        TrackRegistrar.register();
    }

    public static void unregister() {
        TrackRegistrar.unregister();
    }

    /**
     * 查询最新的{@link LocationReportFlavor#getPointCountForEachUpload()}条待上报数据
     * <b>该方法会创建上次阻塞异步线程执行的方法，请根据具体情况合理使用.</>
     */
    public static Future<List<TrackPoint>> loadUnreportedTracks() {

        // Calling get() on the returned Future blocks until every task submitted earlier to the
        // single executor has finished.
        return executor.submit(TrackManager::queryUnreportedTracks);
    }

    private static List<TrackPoint> queryUnreportedTracks() throws Exception {
        // getAccountPhone returns null when no phone is set, and that null is passed to the query
        // unchanged.
        List<TrackPoint> trackList = DriverDatabase.getInstance()
                .queryTracks(getAccountPhone(), LocationReportFlavor.getPointCountForEachUpload());

        LocationLogger.log(TAG, "加载到未上报的计费点缓存 "
                + (trackList != null ? trackList.size() : 0) + "条");

        return trackList;
    }

    /**
     * 根据序列号倒序删除数据
     * <b>该方法会创建上次阻塞异步线程执行的方法，请根据具体情况合理使用.</>
     *
     * @param maxId 删除序列号不大于该值的数据
     * @return 返回删除数据数量
     */
    public static Future<Integer> deleteTracksBefore(long maxId) {

        // Example: with maxId 120, rows with id up to and including 120 are removed, and the
        // Future yields how many were deleted.
        return executor.submit(() -> doDeleteTracksBefore(maxId));
    }

    private static Integer doDeleteTracksBefore(long id) throws Exception {
        int deleteRet = DriverDatabase.getInstance().deleteBefore(id);

        LocationLogger.log(TAG, "移除了" + deleteRet + "条序列号<=" + id + "的计费点数据");

        return deleteRet;
    }

    /**
     * 清空历史计费点
     * <b>该方法会创建上次阻塞异步线程执行的方法，请根据具体情况合理使用.</>
     *
     * @return 删除历史计费点个数
     */
    public static Future<Integer> clearTracks() {

        return executor.submit(TrackManager::doClearTracks);
    }

    private static Integer doClearTracks() throws Exception {
        int count = DriverDatabase.getInstance().clear();

        LocationLogger.log(TAG, "清空计费点缓存，共移除" + count + "条数据");

        return count;
    }

    /**
     * 登录回调监听事件
     */
    private static void handleLoginState(boolean isSuccess) {
        // Only the false case acts. A successful login is handled by onLoginSuccess, which also
        // clears.
        if (!isSuccess) {
            LocationLogger.log(TAG, "计费点模块监听到退出登录");

            // 用户登出需要清除数据
            clearTracks();
        }
    }

    /**
     * 登录成功后回调监听事件
     */
    private static void onLoginSuccess() {
        LocationLogger.log(TAG, "计费点模块监听到登录成功");

        // The returned Future is ignored, so the clear runs in the background and any exception it
        // throws is never read here.
        clearTracks();
    }

    /**
     * 获取被加密后的司机电话号码
     */
    public static String getAccountPhone() {
        String phone = DriverInfoService.getInstance().getPhone();
        // A missing or empty phone yields null, which TrackLocationListener uses to skip saving.
        return !StringUtils.isEmpty(phone) ? PhoneEncoder.encode(phone) : null;
    }


    /**
     * 传入被加密的电话号码
     * 将原始电话号码字符串返回
     *
     * @param encodePhone 被加密的电话号码
     * @return String 原始电话号码字符串
     */
    public static String resolvePhone(String encodePhone) {
        final String phone = DriverInfoService.getInstance().getPhone();
        // Encodes the current phone and compares it. A value stored under a previous account does
        // not match and is returned unchanged, still encoded.
        return StringUtils.isEqual(encodePhone, PhoneEncoder.encode(phone)) ?
                phone : encodePhone;
    }
}
