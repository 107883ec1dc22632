// Stand-in for the navigation SDK's place picker (outside code): opens the sug SDK's search page
// for a result and hands the place picked there to the listener (onError("cancel") when the page is
// left without one).
package com.didi.nav.driving.sdk.poi;

import android.app.Activity;
import android.content.Intent;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.business.view.SugSearchActivity;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public final class PoiSelectHelper {

    public interface OnPoiResultListener {
        void onPoiSelected(RpcPoiBaseInfo info);

        void onError(String message);
    }

    private static OnPoiResultListener pending;

    private PoiSelectHelper() {
    }

    public static void startPoiSelect(Activity activity, int requestCode, SugDriverInfo driverInfo, OnPoiResultListener listener) {
        pending = listener;
        Intent intent = new Intent(activity, SugSearchActivity.class);
        intent.putExtra(SugSearchActivity.EXTRA_DRIVER_INFO, driverInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Called by the search page with the place picked, or null when it closes without one. */
    public static void onPicked(POI poi) {
        OnPoiResultListener listener = pending;
        pending = null;
        if (listener == null) {
            return;
        }
        if (poi == null) {
            listener.onError("cancel");
            return;
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = poi.poiId;
        info.displayname = poi.name;
        info.address = poi.address;
        info.lat = poi.lat;
        info.lng = poi.lng;
        info.city_id = poi.cityId;
        listener.onPoiSelected(info);
    }
}
