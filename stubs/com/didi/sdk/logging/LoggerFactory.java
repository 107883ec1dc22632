// Stand-in for the logging SDK (outside code): hands out loggers that write to logcat and, where a
// directory is given, append to a file in it.
package com.didi.sdk.logging;

import com.didi.sdk.logging.util.ValueProvider;

public final class LoggerFactory {

    private LoggerFactory() {}

    /** A logger with no directory: it writes to logcat only, under {@code name}. */
    public static Logger getLogger(String name, String fileName) {
        return new Logger(name, null, () -> fileName);
    }

    /**
     * A logger that also appends each line to {@code <dir>/<fileName>}, both read from the
     * providers at every write; a null value of either leaves the line in logcat only.
     */
    public static Logger getLogger(String name, ValueProvider dirProvider, ValueProvider fileNameProvider) {
        return new Logger(name, dirProvider, fileNameProvider);
    }
}
