// Stand-in for the map SDK's URL interceptor of map RPC services (outside code): only named by the
// interceptor mark of an RPC interface; the RPC stand-in sends without it.
package com.didi.map.nettransformation;

public final class UrlRpcInterceptorV2 {
}
