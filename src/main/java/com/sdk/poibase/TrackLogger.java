/*
 * Formats the line with String.format and passes it to MapLog under the given tag.
 */
package com.sdk.poibase;

/**
 * Log lines of the map statistics, formatted, into {@link MapLog}.
 */
final class TrackLogger {

    private TrackLogger() {
    }

    static void log(String tag, String format, Object... args) {
        MapLog.log(tag, String.format(format, args));
    }
}
