/*
 * Rewrites requests for the app's own hosts so they go to one configurable backend, and passes
 * every other request through untouched. The target lives in a static field that only readSetting
 * fills, and intercept reads that field on every call. Until readSetting has found a usable value,
 * app-host requests fail at once. The rewrite swaps only the scheme, host and port, and the
 * original host travels on in the Host header.
 */
package com.didi.sdk.foundation.net.core;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The client's first interceptor: sends every request for one of the app's hosts to the backend
 * the setting {@code backend.url} names, keeping path and query and giving the original host in
 * the {@code Host} header. The setting is read at start from the system property
 * {@code backend.url}, then from the environment ({@code backend.url}, {@code BACKEND_URL}); while
 * it is unset, requests for app hosts fail as having no connection.
 */
public final class BackendRouteInterceptor implements Interceptor {

    /**
     * The one name looked up first as a system property and then as an environment variable.
     */
    public static final String SETTING = "backend.url";

    /**
     * Volatile because readSetting writes it and intercept reads it, possibly on other threads. It
     * stays null until readSetting finds a non-empty value that parses.
     */
    private static volatile HttpUrl backend;

    /**
     * Reads the setting again; returns the backend URL or null.
     */
    public static HttpUrl readSetting() {
        String value = System.getProperty(SETTING);
        // An empty value counts as unset and falls through to the next source, so a non-empty
        // system property always wins.
        if (value == null || value.isEmpty()) value = System.getenv(SETTING);
        if (value == null || value.isEmpty()) value = System.getenv("BACKEND_URL");
        // HttpUrl.parse returns null for text it cannot parse, so a malformed value leaves routing
        // off, just as an unset one does.
        backend = value == null || value.isEmpty() ? null : HttpUrl.parse(value);
        return backend;
    }

    /**
     * Hosts of the app's servers: the API, passport, push and upload hosts, the H5 host, the
     * toggle service, ad tracking and the pay, bank card and sign marketing services.
     */
    static boolean isAppHost(String host) {
        // Only the first host also matches its subdomains, so "x.saas-host.example" is routed;
        // every other host must match exactly.
        return host.equals("saas-host.example") || host.endsWith(".saas-host.example")
                || host.equals("hd.ride-corp.example")
                || host.equals("as.toggle-service.example")
                || host.equals("adtrack.example")
                || host.equals("pay.service.example")
                || host.equals("common.service.example")
                || host.equals("api.service.example")
                || host.equals("marketing.service.example");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (!isAppHost(url.host())) {
            return chain.proceed(request);
        }
        // Read once into a local so the null check and the rewrite see the same value even if
        // readSetting runs meanwhile.
        HttpUrl target = backend;
        if (target == null) {
            // Thrown as an IOException so OkHttp reports it to the caller as a failed call rather
            // than crashing.
            throw new IOException("no backend: the setting " + SETTING + " is not set");
        }
        HttpUrl routed = url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        // header() replaces any Host header already present, so the backend always sees the host
        // the caller asked for.
        return chain.proceed(request.newBuilder().url(routed).header("Host", url.host()).build());
    }
}
