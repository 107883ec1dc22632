/*
 * Holds the transport settings assembled by ClientConfig.Builder. The builder starts from the
 * package defaults for Filter, Channel, CookieJar, Policy, Reporter and Identifiable, plus the
 * HTTP client of the NetClient singleton. Each setter replaces one field, and build hands back the
 * builder's own instance. The user agent is a static field, so every config shares it rather than
 * keeping its own.
 */
package com.didiglobal.rabbit.transport;

import com.didi.sdk.foundation.net.NetClient;

import okhttp3.OkHttpClient;

public class ClientConfig {
    /**
     * Static and shared by all configs. Each new Builder resets it to empty and setUserAgent
     * overwrites it, so whichever builder last touched it decides its value.
     */
    public static String userAgent = "";
    /**
     * Created during class initialisation. Building it runs the Builder constructor, which resets
     * userAgent to empty and calls NetClient.getInstance().
     */
    public static final ClientConfig DEFAULT = new ClientConfig.Builder().build();
    private Filter filter;
    private Channel channel;
    private CookieJar cookieJar;
    private OkHttpClient httpClient;
    /**
     * The Builder gives this field no default, so getCookie returns null unless setCookie was
     * called.
     */
    private okhttp3.CookieJar cookie;
    private Policy policy;
    private Reporter reporter;
    private Identifiable identifiable;

    /**
     * Private, so instances come only from the nested Builder.
     */
    private ClientConfig() {
    }

    public Filter getFilter() {
        return this.filter;
    }

    public Channel getChannel() {
        return this.channel;
    }

    public CookieJar getCookieJar() {
        return this.cookieJar;
    }

    public OkHttpClient getHttpClient() {
        return this.httpClient;
    }

    public Reporter getReporter() {
        return this.reporter;
    }

    public Identifiable getIdentifiable() {
        return this.identifiable;
    }

    public okhttp3.CookieJar getCookie() {
        return this.cookie;
    }

    public Policy getPolicy() {
        return this.policy;
    }

    public static class Builder {
        ClientConfig config = new ClientConfig();

        public Builder() {
            this.config.filter = Filter.NONE;
            this.config.channel = Channel.NULL;
            this.config.cookieJar = CookieJar.EMPTY;
            // The default HTTP client is read from the NetClient singleton when the builder is
            // constructed, not when build is called.
            this.config.httpClient = NetClient.getInstance().getHttpClient();
            this.config.policy = Policy.DEFAULT;
            this.config.reporter = Reporter.DEFAULT;
            this.config.identifiable = Identifiable.DEFAULT;
            ClientConfig.userAgent = "";
        }

        /**
         * Setters store what they are given without null checks, so passing null replaces the
         * default with null.
         */
        public Builder setFilter(Filter filter) {
            this.config.filter = filter;
            return this;
        }

        public Builder setChannel(Channel channel) {
            this.config.channel = channel;
            return this;
        }

        public Builder setCookieJar(CookieJar cookieJar) {
            this.config.cookieJar = cookieJar;
            return this;
        }

        public Builder setHttpClient(OkHttpClient httpClient) {
            this.config.httpClient = httpClient;
            return this;
        }

        public Builder setCookie(okhttp3.CookieJar cookie) {
            this.config.cookie = cookie;
            return this;
        }

        public Builder setPolicy(Policy policy) {
            this.config.policy = policy;
            return this;
        }

        public Builder setReporter(Reporter reporter) {
            this.config.reporter = reporter;
            return this;
        }

        public Builder setIdentifiable(Identifiable identifiable) {
            this.config.identifiable = identifiable;
            return this;
        }

        /**
         * Writes the static field directly, which changes the user agent seen through every
         * ClientConfig, not only the one being built.
         */
        public Builder setUserAgent(String ua) {
            ClientConfig.userAgent = ua;
            return this;
        }

        /**
         * Returns the builder's single instance rather than a copy, so setter calls made on this
         * builder afterwards change a config that was already returned.
         */
        public ClientConfig build() {
            return this.config;
        }
    }
}
