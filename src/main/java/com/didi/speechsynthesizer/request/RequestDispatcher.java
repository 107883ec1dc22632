/*
 * Drives the series of synthesis requests for one text. startDispatch starts a HandlerThread whose
 * looper runs RequestHandler. Each message 1 on that handler builds the form for the next index,
 * encrypts it and submits the dispatcher's HttpRequestThread to a single-thread executor, and the
 * replies come back to the same handler. pendingIds and activeRequests track the indexes and
 * requests in flight, and reset clears both between texts.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.speechsynthesizer.data.SynthesisErrorListener;
import com.didi.speechsynthesizer.data.SynthesisSession;
import com.didi.speechsynthesizer.publicutility.CipherUtil;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RequestDispatcher {

    /**
     * Requests handed to the executor, which cancelAll walks through.
     */
    ArrayList<HttpRequestThread> activeRequests;
    private DispatcherThread dispatcherThread;
    private Handler responseHandler;
    Context context;
    private com.didi.speechsynthesizer.config.SynthesizerConfig config;
    SynthesisSession session;
    SynthesisErrorListener listener;
    /**
     * Indexes that have been sent but not yet answered, kept sorted. The set is passed to the
     * session to pick the next index.
     */
    Set<Integer> pendingIds;
    String text;
    /**
     * Static, so every dispatcher in the process shares one worker and requests run strictly one
     * after another.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RequestDispatcher(
            Context context,
            com.didi.speechsynthesizer.config.SynthesizerConfig config,
            SynthesisSession session,
            SynthesisErrorListener listener) {
        this.context = context;
        this.config = config;
        this.session = session;
        this.listener = listener;
        reset();
    }

    /**
     * The constructor's call creates the collections. Later calls cancel any outstanding requests
     * before clearing them, and also empty the text.
     */
    public void reset() {

        this.text = "";

        if (this.pendingIds == null) {
            this.pendingIds = new TreeSet();
        } else {
            this.pendingIds.clear();
        }

        if (this.activeRequests == null) {
            this.activeRequests = new ArrayList();
        } else {
            cancelAll();
            this.activeRequests.clear();
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The first call creates and starts the thread, whose looper setup sends the first message 1.
     * Later calls send message 1 directly. If the handler is still null because the looper is not
     * ready yet, nothing is sent here, but the pending setup sends one.
     */
    public void startDispatch() {
        if (this.dispatcherThread == null) {
            this.dispatcherThread = new DispatcherThread("RequestDispatcherThread");
            this.dispatcherThread.start();
        } else {

            Handler handler = this.responseHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Only flags each request (see HttpRequestThread.cancel); nothing is interrupted or removed
     * from the list.
     */
    public void cancelAll() {
        for (HttpRequestThread requestThread : this.activeRequests) {
            requestThread.cancel();
        }
    }

    /**
     * Builds the encrypted request body for one index, or returns null after printing the
     * exception if encoding or encryption fails. Index 1 carries the text, fixed client fields and
     * every config parameter; any other index carries only the session's sn.
     */
    final HttpEntity buildEntity(int idx, String sn) {
        List params = new ArrayList();

        params.add(new BasicNameValuePair("idx", String.valueOf(idx)));

        String cod = (String) this.config.getParams().get("cod");
        String charset = "utf-8";

        if (cod == null) {
            cod = "utf-8";
        }

        // cod "0" selects gb18030 and "1" selects big5. A missing cod or any other value keeps
        // utf-8. The chosen charset is used to URL-encode the form.
        if (cod.equals("0")) {
            charset = "gb18030";
        } else if (cod.equals("1")) {
            charset = "big5";
        }

        if (idx == 1) {
            try {

                params.add(new BasicNameValuePair("tex", this.text));
            } catch (Exception e) {

                this.listener.onError(this.session, 2013, this.text);
                e.printStackTrace();
                return null;
            }
            params.add(new BasicNameValuePair("ctp", "10"));

            params.add(new BasicNameValuePair("cuid", com.didi.speechsynthesizer.device.DeviceIdUtil.getCuid(this.context)));

            params.add(new BasicNameValuePair("ver",
                    "2.0.14.5"));

            params.add(new BasicNameValuePair("pdt", "30002"));

            params.addAll(toNameValuePairs(this.config.getParams()));
        } else {
            params.add(new BasicNameValuePair("sn", sn));
        }

        // Logs the full parameter list, text included, when the log level is 3 or lower.
        if (SpeechLogger.getLogLevel() <= 3) {
            StringBuffer buffer = new StringBuffer();
            for (NameValuePair param : (List<NameValuePair>) params) {
                buffer.append(param.getName());
                buffer.append("=");
                buffer.append(param.getValue());
                buffer.append(",\n");
            }

            SpeechLogger.logE("request params: " + buffer);
        }
        try {

            // The URL-encoded form bytes are encrypted by CipherUtil with DES/ECB/PKCS5Padding and
            // the key from getDESKey, and the result is sent as a raw byte entity.
            ByteArrayEntity reqEntity = new ByteArrayEntity(CipherUtil.encrypt("DES", "DES/ECB/PKCS5Padding",
                    CipherUtil.getDESKey(), null,
                    EntityUtils.toByteArray(new UrlEncodedFormEntity(params, charset))));

            return reqEntity;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<NameValuePair> toNameValuePairs(Map<String, String> map) {
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        for (String key : map.keySet()) {
            result.add(new BasicNameValuePair(key, map.get(key)));
        }

        return result;
    }

    class DispatcherThread extends HandlerThread {

        // lets RequestHandler reach the owning dispatcher
        final RequestDispatcher outer = RequestDispatcher.this;

        /**
         * One instance is created per dispatcher thread and handed to the executor again for every
         * index.
         */
        final HttpRequestThread requestThread;

        public DispatcherThread(String name) {
            super(name);
            SpeechLogger.logD("RequestDispatcherThread---create");

            this.requestThread = new HttpRequestThread(RequestDispatcher.this.context, RequestDispatcher.this.config.extras);
        }

        /**
         * Runs on the new thread once its looper exists. The handler is created first because both
         * the request thread and the session need it; only then is message 1 sent to start the
         * first request.
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            RequestDispatcher.this.responseHandler = new RequestHandler(this, getLooper());

            requestThread.setHandler(RequestDispatcher.this.responseHandler);

            RequestDispatcher.this.session.setHandler(RequestDispatcher.this.responseHandler);

            RequestDispatcher.this.responseHandler.sendEmptyMessage(1);
        }
    }
}
