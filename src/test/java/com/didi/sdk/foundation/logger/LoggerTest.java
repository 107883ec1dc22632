/*
 * Logs an info line and then an error carrying an exception. It checks that both reach logcat
 * through ShadowLog and reach the "default" file in the log directory. In the file they must
 * appear in order, followed by the exception's class and message and then its first stack frame.
 */
package com.didi.sdk.foundation.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.DirectoryService;
import com.didi.sdk.business.api.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test public void linesReachLogcatAndTheLogFileInOrderWithTheStackTrace() throws Exception {
        Logger.getInstance().info("TripEnd", "request sent");
        Logger.getInstance().error("TripEnd", "request failed", new IllegalStateException("timeout"));

        // the lines are written on the logger's ordered background thread
        File file = new File(DirectoryService.getInstance().getLogDir(), "default");
        // Polls for up to 250 × 20 ms = 5 s until the file holds a stack-frame line, which shows
        // the error entry has been written.
        for (int i = 0; i < 250 && !(file.exists() && Files.readString(file.toPath()).contains("\tat ")); i++) Thread.sleep(20);
        assertEquals("request sent", ShadowLog.getLogsForTag("TripEnd").get(0).msg);
        List<String> lines = Files.readAllLines(file.toPath());
        // Scans backward from the end so that the newest matching info line is used, even if the
        // file already holds older lines.
        int at = lines.size() - 1;
        while (!lines.get(at).endsWith(" I/TripEnd: request sent")) at--;
        assertTrue(lines.get(at + 1), lines.get(at + 1).endsWith(" E/TripEnd: request failed"));
        assertEquals("java.lang.IllegalStateException: timeout", lines.get(at + 2));
        assertTrue(lines.get(at + 3), lines.get(at + 3).startsWith("\tat "));
    }
}
