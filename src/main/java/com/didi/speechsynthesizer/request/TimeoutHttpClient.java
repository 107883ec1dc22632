/*
 * Configures an Apache HTTP client with the SDK's connect and read timeouts, an 8192-byte socket
 * buffer, an optional user agent and Expect: 100-continue turned off. Each client gets a marker
 * exception that records that release() is still owed. release shuts the connection manager down
 * and clears the marker, and finalize logs a leak if the marker is still there.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class TimeoutHttpClient extends DefaultHttpClient {

    private RuntimeException allocationTrace;

    /**
     * The user agent is applied only when it is non-empty; otherwise the library default stays.
     */
    public TimeoutHttpClient(Context context, String userAgent, ConnectionHelper callback) {
        super();
        this.allocationTrace = new IllegalStateException(
                "ProxyHttpClient created and never closed");
        getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                SpeechConstants.DEFAULT_CONNECTION_TIMEOUT);
        getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SpeechConstants.DEFAULT_SO_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(getParams(), 8192);

        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
    }

    public TimeoutHttpClient(Context context, ConnectionHelper requestCallback) {
        this(context, null, requestCallback);
    }

    public TimeoutHttpClient(Context context) {
        this(context, null, null);
    }

    /**
     * Runs at garbage collection. A remaining marker means release() was never called.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (this.allocationTrace != null) {
            SpeechLogger.logE("Leak found" + this.allocationTrace.toString());
        }
    }

    /**
     * A second call does nothing, because the marker has already been cleared.
     */
    public void release() {
        if (this.allocationTrace != null) {
            getConnectionManager().shutdown();
            this.allocationTrace = null;
        }
    }

    /**
     * The base client calls this to create its default params, and the constructor's getParams()
     * calls then add the timeouts on top.
     */
    @Override
    protected HttpParams createHttpParams() {
        HttpParams params = super.createHttpParams();

        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }

}
