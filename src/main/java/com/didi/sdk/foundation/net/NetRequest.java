/*
 * Immutable description of a request, assembled with Builder and read by NetClient when it builds
 * the HTTP call and picks the reply thread. Builder starts from POST, with common parameters on
 * and a main-thread callback. Every setter returns the builder for chaining, and nothing is
 * checked until NetClient sends.
 */
package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One driver API request, sent by {@link NetClient}. The address is {@code url} when it is absolute,
 * else the base ({@code baseUrl}, else {@code host}, else the driver API base URL of
 * RequestEnvService) joined with {@code path} (or a relative {@code url}).
 */
public final class NetRequest {

    private final String url;
    private final String path;
    private final String baseUrl;
    private final String host;
    private final Map<String, Object> params;
    /**
     * NetClient sends every value other than GET, null included, as a form POST.
     */
    private final NetRequestType method;
    private final boolean needSign;
    private final boolean needCommonParams;
    private final boolean needEncrypt;
    private final ThreadType callbackThread;

    private NetRequest(Builder b) {
        this.url = b.url;
        this.path = b.path;
        this.baseUrl = b.baseUrl;
        this.host = b.host;
        // Copying into a fresh map means later builder calls never change a built request, and the
        // same builder can build several. The wrapper makes the map read-only for getParams
        // callers.
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
        this.method = b.method;
        this.needSign = b.needSign;
        this.needCommonParams = b.needCommonParams;
        this.needEncrypt = b.needEncrypt;
        this.callbackThread = b.callbackThread;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getHost() {
        return host;
    }

    /**
     * The request's own parameters, in the order they were given.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public NetRequestType getMethod() {
        return method;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    /**
     * Whether the common parameters (token, phone, app id, biz type, version, device id, location,
     * city) go with the request; true unless turned off.
     */
    public boolean isNeedCommonParams() {
        return needCommonParams;
    }

    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    /**
     * Thread the callback runs on: MAIN (the default) or WORKER (the network thread).
     */
    public ThreadType getCallbackThread() {
        return callbackThread;
    }

    public static final class Builder {
        private String url;
        private String path;
        private String baseUrl;
        private String host;
        /**
         * Insertion ordered: putting an existing name again replaces its value but keeps its first
         * place. For example, a=1, b=2, a=3 gives a=3, b=2.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();
        private NetRequestType method = NetRequestType.POST;
        private boolean needSign = true;
        private boolean needCommonParams = true;
        private boolean needEncrypt = true;
        private ThreadType callbackThread = ThreadType.MAIN;

        /**
         * An absolute url wins over path, baseUrl and host. A relative one is joined to the base
         * in place of path.
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        /**
         * A later value for the same name replaces the earlier one.
         */
        public Builder param(String name, Object value) {
            this.params.put(name, value);
            return this;
        }

        /**
         * A null map is ignored. Entries are put in the map's iteration order, so a name already
         * set takes the new value. A null value stays and is sent as an empty string.
         */
        public Builder addParams(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    this.params.put(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        /**
         * The payload's fields, sent like the other parameters (form body, or query for GET).
         */
        public Builder body(Map<String, ?> body) {
            // Shares the parameter map, so a body field and a param of the same name overwrite
            // each other, and the later call wins.
            return addParams(body);
        }

        public Builder method(NetRequestType method) {
            this.method = method;
            return this;
        }

        public Builder needSign(boolean needSign) {
            this.needSign = needSign;
            return this;
        }

        public Builder needCommonParams(boolean needCommonParams) {
            this.needCommonParams = needCommonParams;
            return this;
        }

        public Builder needEncrypt(boolean needEncrypt) {
            this.needEncrypt = needEncrypt;
            return this;
        }

        /**
         * CommonRequestCallback runs the callback on the network thread only for WORKER; null,
         * like MAIN, is posted to the main thread.
         */
        public Builder callbackThread(ThreadType callbackThread) {
            this.callbackThread = callbackThread;
            return this;
        }

        /**
         * An address that cannot be resolved shows up only at send time, as an exception thrown
         * from NetClient.send.
         */
        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
