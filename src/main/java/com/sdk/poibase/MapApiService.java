package com.sdk.poibase;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;

/**
 * These annotations bind UrlRpcInterceptorV2, RootCATransporter and the "/mapapi" path to this
 * service interface.
 */
@com.didichuxing.foundation.rpc.annotation.thirtyeightohgrhtqs(thirtyeightfdzizq = UrlRpcInterceptorV2.class)
@com.didichuxing.foundation.rpc.annotation.thirtyeightevhfgz(thirtyeightplxswur = RootCATransporter.class)

@com.didichuxing.foundation.rpc.annotation.thirtyeighttbynardh(thirtyeightfdzizq = "/mapapi")
public interface MapApiService extends com.didichuxing.foundation.rpc.thirtyeightevhfgz {
}
