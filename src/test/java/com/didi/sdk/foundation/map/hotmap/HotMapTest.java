/*
 * Draws a hot-area marker and then its fence on a real MapView. Each shape appears on the map
 * engine only once its pictures, all read from a PNG in the cache directory, have loaded. The
 * z-indexes put the fence above the marker, and drawing the fence leaves the marker as it was. The
 * second test checks that an empty inner-picture URL hides its ImageView and reports ready at
 * once.
 */
package com.didi.sdk.foundation.map.hotmap;

import static com.didi.sdk.foundation.map.MapTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.hawaii.mapsdkv2.jni.MapEngine;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.sdk.foundation.map.xmaprouter.data.RouteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Native graphics mode makes Bitmap.compress write a real PNG that the image loading can decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotMapTest {
    @Test public void markerThenFenceDrawnOnceTheirPicturesLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "hot.png");
        // Writes a 20×10 PNG whose file URI then serves as the background, image and icon of the
        // marker.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        MapEngine engine = mapView.getMapEngine();
        RouteData area = new RouteData();
        area.position = new LatLng(30.28, 120.16);
        area.markerBackgroundUrl = file.toURI().toString();
        area.markerImageUrl = file.toURI().toString();
        area.markerIconUrl = file.toURI().toString();
        area.markerText = "热区";
        area.fence = Arrays.asList(new LatLng(30.27, 120.15), new LatLng(30.29, 120.15), new LatLng(30.29, 120.17));

        DrawMarkerAndFence hotMap = new DrawMarkerAndFence(activity, mapView);
        hotMap.drawMixMarker(area);
        // The marker appears only after its pictures load, so the test waits and syncs with the
        // engine queue on each check.
        await(() -> sync(engine).getMarkers().size() == 1);
        assertEquals(88, engine.getMarkers().get(0).zIndex);
        assertTrue(engine.getPolygons().isEmpty());

        hotMap.drawFence(area);
        await(() -> sync(engine).getPolygons().size() == 1);
        // The fence's z-index of 89 is above the marker's 88, so the fence is drawn on top.
        assertEquals(89, engine.getPolygons().get(0).zIndex);
        assertEquals(1, engine.getMarkers().size());
        assertEquals(88, engine.getMarkers().get(0).zIndex);
    }

    @Test public void emptyInnerPictureIsHiddenAndReadyAtOnce() {
        Context activity = RuntimeEnvironment.getApplication();
        ImageView image = new ImageView(activity);
        boolean[] ready = new boolean[1];
        // With an empty URL, the ImageView is hidden and the ready callback runs at once, without
        // waiting for any load.
        new MixMarkerTarget(new DrawMarkerAndFence(activity, new MapView(activity)), new LinearLayout(activity), "", image, () -> ready[0] = true)
                .onResourceReady(new ColorDrawable(), null);
        assertEquals(View.GONE, image.getVisibility());
        assertTrue(ready[0]);
    }

    /**
     * Blocks on an empty task posted to the engine, so that work queued before it is finished when
     * markers or polygons are read.
     */
    private static MapEngine sync(MapEngine engine) {
        try {
            engine.post(() -> null).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return engine;
    }
}
