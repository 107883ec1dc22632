/*
 * Keeps one shared client for the map place API, created from the application context on first
 * use. Each call logs its parameters through MapLog. It then hands them to the RPC interface with
 * a wrapping callback built from this service and the caller's callback.
 */
package com.sdk.poibase;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.ModelResultCallback;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.Map;

/**
 * The map API of places: recommendations, search, sub-places and removal, each answering its
 * callback on the main thread.
 */
public class MapService {

    private static final String TAG = "MapService";

    /**
     * The map API host; the app's client sends its hosts to the backend.
     */
    static final String MAP_API_URL = "https://map.saas-host.example";

    private static MapService instance;

    private final MapApiService api;

    private MapService(Context context) {
        // The RPC factory builds the interface's implementation against the map host.
        api = new RpcServiceFactory(context).newRpcService(MapApiService.class, MAP_API_URL);
    }

    public static synchronized MapService getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds a screen; later calls
            // ignore their context.
            instance = new MapService(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Recommended places; a reply also replaces {@link RecSugCache}.
     */
    public void getRecSug(Map<String, Object> params, ModelResultCallback<RpcRecSug> callback) {
        // Parameters are logged in full and, while the log switch allows, also reach the host's
        // log callback.
        MapLog.log(TAG, "getRecSug " + params);
        api.getRecSug(params, new RecSugCallback(this, callback));
    }

    public void getSug(Map<String, Object> params, ModelResultCallback<RpcRecSug> callback) {
        MapLog.log(TAG, "getSug " + params);
        api.getSug(params, new RecSugForwardCallback(this, callback));
    }

    public void getGuideInfo(Map<String, Object> params, ModelResultCallback<PoiGuideInfo> callback) {
        MapLog.log(TAG, "getGuideInfo " + params);
        api.getGuideInfo(params, new GuideInfoCallback(this, callback));
    }

    public void deletePoi(Map<String, Object> params, ModelResultCallback<HttpResultBase> callback) {
        MapLog.log(TAG, "deletePoi " + params);
        api.deletePoi(params, new BaseResultCallback(this, callback));
    }
}
