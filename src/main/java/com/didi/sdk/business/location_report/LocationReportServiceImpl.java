/*
 * Registers one local broadcast receiver that turns an upload action into a call to uploadTracks.
 * uploadTracks loads the unreported points on a background thread and hands them to send. send
 * turns each point into an ordered row and posts all rows as one JSON string, with the request
 * type and an optional order id. On success it asks TrackManager to delete points up to the
 * largest id in the batch; a failed upload deletes nothing, so the same points go again on the
 * next action.
 */
package com.didi.sdk.business.location_report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.didi.business.location_report.LocationReportFlavor;
import com.didi.sdk.business.api.LocationReportServiceProvider;
import com.didi.sdk.business.location_report.db.ExtraPointDataConverter;
import com.didi.sdk.business.location_report.db.TrackManager;
import com.didi.sdk.business.location_report.db.TrackPoint;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The provider of LocationReportService: on an upload action (order track, type 10; basic info,
 * type 12; the order id in the extra params_oid) one batch of the stored billing points goes to the
 * server, and the points up to the highest id sent are dropped once it took them.
 */
public class LocationReportServiceImpl implements LocationReportServiceProvider {

    private static final String TAG = "LocationReportService -> ";
    static final String PATH_UPLOAD = "dUploadTrack/index";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the basic-info one is treated as an order-track upload.
            int type = LocationReportFlavor.ACTION_UPLOAD_BASIC_COLLECT_INFO.equals(intent.getAction())
                    ? LocationReportConstants.REQ_UP_BASIC_INFO
                    : LocationReportConstants.REQ_UP_ORDR_TRACK;
            uploadTracks(type, intent.getStringExtra(LocationReportConstants.PARAMS_OID));
        }
    };

    /**
     * Guarded by the synchronized start, so a second call does not register the receiver twice.
     */
    private boolean started;

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        BroadcastUtil.INSTANCE.registerLocal(receiver,
                LocationReportFlavor.ACTION_UPLOAD_COLLECT_INFO,
                LocationReportFlavor.ACTION_UPLOAD_BASIC_COLLECT_INFO);
    }

    @Override
    public void uploadTracks(int reqType, String oid) {
        // Runs off the calling thread, because the load's future is waited on with get().
        ThreadUtils.runInBackground(() -> {
            List<TrackPoint> points;
            try {
                // A failed or interrupted load is logged and ends this upload with nothing sent.
                points = TrackManager.loadUnreportedTracks().get();
            } catch (Exception e) {
                TrackLogger.log(TAG, "读取计费点失败", e);
                return;
            }
            // An empty store sends no request at all.
            if (points == null || points.isEmpty()) {
                TrackLogger.log(TAG, "无待上报计费点");
                return;
            }
            send(reqType, oid, points);
        });
    }

    private static void send(int reqType, String oid, List<TrackPoint> points) {
        // Points with a null id are still sent but cannot raise the cut-off. For example, ids 3,
        // 7, null and 5 give 7, and a batch with no ids gives 0.
        long maxId = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TrackPoint p : points) {
            if (p.pointId != null && p.pointId > maxId) {
                maxId = p.pointId;
            }
            rows.add(row(p));
        }
        // Copied to a final local for the callback, which runs later on a worker thread.
        final long uploadedId = maxId;
        NetRequest.Builder builder = new NetRequest.Builder()
                .path(PATH_UPLOAD)
                .param("type", reqType)
                .param("points", NetClient.getInstance().getGson().toJson(rows))
                .callbackThread(ThreadType.WORKER);
        // The order id is optional; without it the request carries only the type and the points.
        if (oid != null) {
            builder.param("oid", oid);
        }
        NetClient.getInstance().send(builder.build(), new NetCallback<BaseNetResponse>() {
            @Override
            public void onSuccess(String tag, BaseNetResponse response) {
                TrackLogger.log(TAG, "上报了" + rows.size() + "条计费点");
                // Deletion happens only after the server accepted the batch, so a failed upload
                // keeps its points for the next attempt.
                TrackManager.deleteTracksBefore(uploadedId);
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                TrackLogger.log(TAG, "计费点上报失败 " + response);
            }
        });
    }

    private static Map<String, Object> row(TrackPoint p) {
        // Insertion order is kept, so each row's keys serialize in this fixed order.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.pointId);
        // A point without location or order info simply gets no keys for those parts.
        if (p.location != null) {
            row.put("lat", p.location.lat);
            row.put("lng", p.location.lng);
            row.put("timestamp", p.location.timestamp);
            row.put("accuracy", p.location.accuracy);
            row.put("speed", p.location.speed);
            row.put("direction", p.location.direction);
            row.put("provider", p.location.provider);
        }
        if (p.orderInfo != null) {
            row.put("order_status", p.orderInfo.orderStatus);
            row.put("track_id", p.orderInfo.trackId);
            row.put("flag_carpool", p.orderInfo.flagCarpool);
        }
        if (p.extraPointData != null) {
            // The extra data is turned into bytes, then Base64 without line breaks, so it fits in
            // one JSON string value.
            row.put("extra", Base64.encodeToString(ExtraPointDataConverter.toBytes(p.extraPointData), Base64.NO_WRAP));
        }
        return row;
    }
}
