// Stand-in for the download engine SDK (outside code): downloads a URL to a file on its own thread
// over HttpURLConnection and tells the listener on the main thread: onStart, onProgress with the
// percent read (when the length is known), onSuccess with the file, or onError with the cause and
// this download's failure count (an HTTP status other than 200 is a failure).
package com.didichuxing.download.engine;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {

    public interface Listener {
        void onStart();

        void onProgress(int percent);

        void onSuccess(File file);

        void onError(Throwable e, int failedCount);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static void download(String url, File dest, Listener listener) {
        Thread t = new Thread(() -> run(url, dest, listener), "file-downloader");
        t.setDaemon(true);
        t.start();
    }

    private static void run(String url, File dest, Listener listener) {
        MAIN.post(listener::onStart);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
            long length = c.getContentLengthLong();
            File parent = dest.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                long read = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    read += n;
                    if (length > 0) {
                        int percent = (int) (read * 100 / length);
                        MAIN.post(() -> listener.onProgress(percent));
                    }
                }
            }
            MAIN.post(() -> listener.onSuccess(dest));
        } catch (Throwable e) {
            MAIN.post(() -> listener.onError(e, 1));
        }
    }
}
