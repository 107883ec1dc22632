// Stand-in for the Apollo remote-toggle SDK (outside code): the params of one toggle fetch.
package com.didichuxing.apollo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    /** The params sent with the fetch; a request handler adds to them. */
    public Map<String, Object> getParams() {
        return params;
    }
}
