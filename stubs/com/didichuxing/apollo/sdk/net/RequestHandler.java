// Stand-in for the Apollo remote-toggle SDK (outside code): fills the params of each toggle fetch.
package com.didichuxing.apollo.sdk.net;

public abstract class RequestHandler {

    public abstract void handleRequestParams(RequestParams requestParams);
}
