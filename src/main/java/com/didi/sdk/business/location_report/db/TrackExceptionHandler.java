/*
 * Reports any exception that escapes a track-processing thread to the tracker under the
 * "driver_track" key and writes it to the track log.
 */
package com.didi.sdk.business.location_report.db;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.location_report.TrackLogger;

/**
 * 计费点处理线程的未捕获异常处理器。
 */
class TrackExceptionHandler implements Thread.UncaughtExceptionHandler {

    final TrackThreadFactory manager;

    TrackExceptionHandler(TrackThreadFactory manager) {
        this.manager = manager;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        OmegaTracker.getInstance().trackException(
                "driver_track", e);
        TrackLogger.log("TrackManager -> ", "计费点处理线程异常!", e);
    }
}
