/*
 * The constructor picks a vendor and builds a MapView with a MapContext, recording the create,
 * vendor and initialize statistics around these steps. setOrder removes the old pins, adds a pin
 * for each known end and moves the camera. It then records a show and reports the statistics for
 * every non-null order. Each pin texture is a small bitmap drawn here. bindLifecycle must be
 * called so that destroy removes the pins and destroys the map view.
 */
package com.didi.sdk.foundation.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.common.map.MapVendor;
import com.didi.common.vendor.MapVendorSelector;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.hawaii.mapsdkv2.core.marker.MapMarker;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.sdk.poibase.MapStatsTracker;

/**
 * The map of an order on a page: a pin at the start and one at the end, the camera between them.
 * Made with the vendor MapVendorSelector picks; the first order shown sends the map's statistics.
 */
final class OrderMapFragment implements MapServiceProvider.MapFragment, LifecycleEventObserver {

    /**
     * Z index shared by both pins.
     */
    private static final int PIN_Z = 10;

    private final MapView mapView;
    private final MapContext mapContext;
    /**
     * Fixed for the fragment's life; the MapView is built the same way whatever vendor is picked.
     */
    private final MapVendor vendor;
    /**
     * Null while no order is shown, after clearPins, or when the order has no start.
     */
    private MapMarker startMarker;
    private MapMarker endMarker;

    OrderMapFragment(Context context) {
        MapStatsTracker.getInstance().recordMapCreate();
        vendor = MapVendorSelector.selectVendor(MapVendor.DIDI, context);
        // Recorded by enum ordinal, so reordering MapVendor's constants changes the recorded
        // numbers.
        MapStatsTracker.getInstance().recordMapVendor(vendor.ordinal());
        mapView = new MapView(context);
        // All pins and textures are created and removed through this one context.
        mapContext = new MapContext(mapView);
        MapStatsTracker.getInstance().recordMapInitialize();
    }

    MapVendor getVendor() {
        return vendor;
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregisters first so no later event reaches a destroyed map; the pins are removed
            // before mapView.onDestroy.
            source.getLifecycle().removeObserver(this);
            clearPins();
            mapView.onDestroy();
        }
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void setOrder(OrderInfo order) {
        // The old pins are always removed first, so a null order leaves an empty map, the camera
        // where it was and no statistics recorded.
        clearPins();
        if (order == null) {
            return;
        }
        MapServiceProvider.Poi start = order.getStartPoi();
        MapServiceProvider.Poi end = order.getEndPoi();
        startMarker = addPin(start, "order_start_pin", Color.rgb(0x2E, 0xB8, 0x6E));
        endMarker = addPin(end, "order_end_pin", Color.rgb(0xF1, 0x52, 0x29));
        // Example: start (39.90, 116.30) and end (39.98, 116.46) center the camera on (39.94,
        // 116.38) at zoom 13. With only a start, the camera sits on it at zoom 15; with only an
        // end, it stays where it was.
        if (start != null && end != null) {
            mapView.getMapEngine().setCamera(new LatLng((start.latitude + end.latitude) / 2,
                    (start.longitude + end.longitude) / 2), 13);
        } else if (start != null) {
            mapView.getMapEngine().setCamera(new LatLng(start.latitude, start.longitude), 15);
        }
        // Recorded even when both positions were null and no pin was drawn.
        MapStatsTracker.getInstance().recordMapShow();
        MapStatsTracker.getInstance().reportEvent();
    }

    /**
     * Returns null for a null poi; setOrder stores that null, and clearPins then skips the pin.
     */
    private MapMarker addPin(MapServiceProvider.Poi poi, String textureId, int color) {
        if (poi == null) {
            return null;
        }
        MapMarker.Options options = new MapMarker.Options();
        options.setCenter(poi.latitude, poi.longitude);
        options.setTexture(pin(textureId, color));
        // Anchor (0.5, 1.0) puts the bottom middle of the bitmap on the position, where the stem
        // ends.
        options.setAnchor(0.5f, 1.0f);
        options.setZIndex(PIN_Z);
        MapMarker marker = new MapMarker(mapContext, options);
        mapContext.add(marker);
        return marker;
    }

    private Texture pin(String id, int color) {
        // In the 36 by 48 bitmap, the circle of radius 16 around (18, 18) covers x and y from 2 to
        // 34. The stem spans x 16 to 20 from y 18 to 48, the bottom edge the anchor uses.
        Bitmap bitmap = Bitmap.createBitmap(36, 48, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(18, 18, 16, paint);
        canvas.drawRect(16, 18, 20, 48, paint);
        return mapContext.createTexture(id, bitmap);
    }

    /**
     * Each marker is removed and nulled, so a later call, such as destroy after setOrder, does not
     * remove it twice.
     */
    private void clearPins() {
        if (startMarker != null) {
            mapContext.remove(startMarker);
            startMarker = null;
        }
        if (endMarker != null) {
            mapContext.remove(endMarker);
            endMarker = null;
        }
    }
}
