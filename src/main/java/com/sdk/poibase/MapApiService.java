package com.sdk.poibase;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.Map;

/**
 * These annotations bind UrlRpcInterceptorV2, RootCATransporter and the "/mapapi" path to this
 * service interface.
 */
@com.didichuxing.foundation.rpc.annotation.thirtyeightohgrhtqs(thirtyeightfdzizq = UrlRpcInterceptorV2.class)
@com.didichuxing.foundation.rpc.annotation.thirtyeightevhfgz(thirtyeightplxswur = RootCATransporter.class)

@Path("/mapapi")
public interface MapApiService extends RpcService {

    /**
     * Recommended places and the driver's common addresses near a position.
     */
    @Get
    @Path("/poi/recsug")
    void getRecSug(@Param("") Map<String, Object> params, RpcService.Callback<RpcRecSug> callback);

    /**
     * Places matching the typed query.
     */
    @Get
    @Path("/poi/sug")
    void getSug(@Param("") Map<String, Object> params, RpcService.Callback<RpcRecSug> callback);

    /**
     * The sub-places (entrances, gates) of a place.
     */
    @Get
    @Path("/poi/guideinfo")
    void getGuideInfo(@Param("") Map<String, Object> params, RpcService.Callback<PoiGuideInfo> callback);

    /**
     * Drops a recommended place from the driver's list.
     */
    @Path("/poi/delete")
    void deletePoi(@Param("") Map<String, Object> params, RpcService.Callback<HttpResultBase> callback);
}
