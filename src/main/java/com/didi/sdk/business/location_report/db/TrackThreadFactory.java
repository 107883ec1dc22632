/*
 * Makes threads that are each named TrackManagerThread and carry an uncaught-exception handler, a
 * TrackExceptionHandler built with this factory.
 */
package com.didi.sdk.business.location_report.db;

import java.util.concurrent.ThreadFactory;

final class TrackThreadFactory implements ThreadFactory {

    @Override public Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, "TrackManagerThread");
        result.setUncaughtExceptionHandler(new TrackExceptionHandler(this));
        return result;
    }
}
