/*
 * Decides whether an OkHttp request is accepted; NONE rejects every request.
 */
package com.didiglobal.rabbit.transport;

import okhttp3.Request;

public interface Filter {
    Filter NONE = new NullFilter();

    boolean accepts(Request request);
}
