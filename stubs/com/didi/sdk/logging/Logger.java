// Stand-in for the logging SDK (outside code): writes each line to logcat and appends
// "<time> <level>/<tag>: <message>" to the file the value providers name.
package com.didi.sdk.logging;

import android.util.Log;

import com.didi.sdk.logging.util.ValueProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    private final String name;
    private final ValueProvider dirProvider;
    private final ValueProvider fileNameProvider;

    Logger(String name, ValueProvider dirProvider, ValueProvider fileNameProvider) {
        this.name = name;
        this.dirProvider = dirProvider;
        this.fileNameProvider = fileNameProvider;
    }

    public void debug(String tag, String msg) {
        write(Log.DEBUG, "D", tag, msg);
    }

    public void info(String msg) {
        write(Log.INFO, "I", name, msg);
    }

    public void info(String tag, String msg) {
        write(Log.INFO, "I", tag, msg);
    }

    public void warn(String tag, String msg) {
        write(Log.WARN, "W", tag, msg);
    }

    public void error(String tag, String msg) {
        write(Log.ERROR, "E", tag, msg);
    }

    private void write(int priority, String level, String tag, String msg) {
        Log.println(priority, tag == null ? name : tag, String.valueOf(msg));
        String dir = dirProvider == null ? null : dirProvider.get();
        String fileName = fileNameProvider == null ? null : fileNameProvider.get();
        if (dir == null || fileName == null) return;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (Logger.class) {
            File file = new File(dir, fileName);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (FileWriter w = new FileWriter(file, true)) {
                w.write(time + " " + level + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.w(name, "log file " + file + " not written", e);
            }
        }
    }
}
