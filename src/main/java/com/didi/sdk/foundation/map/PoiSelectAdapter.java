/*
 * Passes a POI selection from the driving SDK to the business API callback. A selected point
 * becomes a MapServiceProvider.Poi, and any error triggers onFailure.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.MapServiceProvider;
import com.sdk.poibase.model.RpcPoiBaseInfo;

class PoiSelectAdapter
    implements com.didi.nav.driving.sdk.poi.PoiSelectHelper.OnPoiResultListener
{

    final MapOwner owner;
    final MapServiceProvider.PoiCallback callback;

    PoiSelectAdapter(MapOwner mapowner, MapServiceProvider.PoiCallback poiCallback)
    {
        owner = mapowner;
        callback = poiCallback;
    }

    @Override
    public void onPoiSelected(RpcPoiBaseInfo rpcpoibaseinfo)
    {
        MapServiceProvider.PoiCallback poiCallback = callback;
        // Latitude, longitude and address are copied as they are, and the numeric city_id becomes
        // text, for example 10 becomes "10".
        com.didi.sdk.business.api.MapServiceProvider.Poi poi = new com.didi.sdk.business.api.MapServiceProvider.Poi(rpcpoibaseinfo.lat, rpcpoibaseinfo.lng, rpcpoibaseinfo.address, String.valueOf(rpcpoibaseinfo.city_id));
        poiCallback.onPoiSelected(poi);
    }

    @Override
    public void onError(String s)
    {
        // The error message is dropped; the callback only learns that selection failed.
        callback.onFailure();
    }
}
