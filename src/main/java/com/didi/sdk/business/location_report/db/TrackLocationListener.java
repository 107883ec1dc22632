/*
 * Receives location updates and, when the driver is logged in and has a phone number, stores each
 * fix as a track point. The checks run on the calling thread. The database write is queued on
 * TrackManager's single-thread executor, so it stays off the caller and is ordered with that
 * executor's queries and deletions.
 */
package com.didi.sdk.business.location_report.db;

import android.text.TextUtils;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.location_report.LocationLogger;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * <b/>描述<b/>:车辆定位数据回调实现类
 */
final class TrackLocationListener extends LocationServiceProvider.BaseLocationListener {

    @Override
    public void onLocationUpdate(LocationServiceProvider.LocationData locationData) {
        if (null == locationData) {
            LocationLogger.log("TrackManager -> ", "取消收集计费点数据.(数据为空)");

            return;
        }

        if (!DriverInfoService.getInstance().isLogin()) {
            LocationLogger.log("TrackManager -> ", "取消收集计费点数据.(账户已退出)");

            return;
        }

        // The phone is already encoded by getAccountPhone. It is captured here so the queued write
        // uses the account active when the update arrived.
        final String phone = TrackManager.getAccountPhone();
        if (phone == null || TextUtils.isEmpty(phone)) {
            LocationLogger.log("TrackManager -> ", "取消收集计费点数据.(账户手机号信息为空)");

            return;
        }

        TrackManager.executor.execute(() -> saveTrack(phone, locationData));
    }

    private static void saveTrack(String phone, LocationServiceProvider.LocationData locationData) {
        // Casts to DIDILocation; an update holding another location type would throw
        // ClassCastException on the executor thread.
        final TrackPoint track = TrackManager.TrackRegistrar.buildTrack(phone,
                (DIDILocation) locationData.getLocation());

        long insertRet = DriverDatabase.getInstance().insert(track);

        // -1 marks a failed insert. The log shows the plain phone only when it matches the current
        // account; otherwise it shows the encoded value.
        if (-1 == insertRet) {
            LocationLogger.log("TrackManager -> ", "插入计费点数据异常！！phone = "
                    + TrackManager.resolvePhone(track.phone)
                    + ", track_id = " + (track.orderInfo != null ? track.orderInfo.trackId : null));
        }
    }
}
