/*
 * The three public calls differ only in the path appended to the service URL. post builds a form
 * body and runs the call on the HTTP client the ServiceLoader provides.
 */
package com.mobile.auth;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the SDK's queries and traces to the number-auth service (SdkConfig.getServerUrl) over the
 * app's HTTP client and returns the answer's text. Runs on the caller's thread.
 */
public class ReportClient {

    public static String postVendorQuery(String request) throws IOException {
        return post("/vendor", request);
    }

    public static String postTrace(String request) throws IOException {
        return post("/trace", request);
    }

    public static String postConfigQuery(String request) throws IOException {
        return post("/config", request);
    }

    private static String post(String path, String request) throws IOException {
        String url = SdkConfig.getServerUrl();
        if (url == null) {
            throw new IOException("no number-auth service URL");
        }
        // The client is looked up on each call; with none registered, the post fails with
        // IOException rather than a null dereference.
        Call.Factory client = ServiceLoader.load(Call.Factory.class).get();
        if (client == null) {
            throw new IOException("no HTTP client");
        }
        // Sends one form field, "request", and a null request goes out as empty text.
        FormBody body = new FormBody.Builder().add("request", request == null ? "" : request).build();
        // The path is appended to the service URL as text. execute blocks this thread, and
        // try-with-resources closes the response.
        try (Response response = client.newCall(new Request.Builder().url(url + path).post(body).build()).execute()) {
            // The status code isn't checked, so any answer's body text comes back, or "" when
            // there is no body.
            return response.body() == null ? "" : response.body().string();
        }
    }
}
