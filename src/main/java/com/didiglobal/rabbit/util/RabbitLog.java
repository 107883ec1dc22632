/*
 * Routes library logging through one shared logger. The two-argument info joins tag and message
 * into a single string, while the formatting info and both warn overloads pass the tag separately
 * and apply String.format first.
 */
package com.didiglobal.rabbit.util;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class RabbitLog {

    private static final Logger logger = LoggerFactory.getLogger("Rabbit", "Carrot_Log");

    public static void info(String TAG, String message) {
        logger.info(TAG + "  " + message);
    }

    public static void info(String TAG, String format, Object... message) {
        logger.info(TAG, String.format(format, message));
    }

    public static void warn(String TAG, String message) {
        logger.warn(TAG, message);
    }

    public static void warn(String TAG, String format, Object... message) {
        logger.warn(TAG, String.format(format, message));
    }

}
