// Stand-in for the map SDK's map view (host: the map renderer): a plain view holding the in-memory
// drawing engine; its size is the engine's viewport and onDestroy releases the engine.
package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.hawaii.mapsdkv2.jni.MapEngine;

public class MapView extends FrameLayout {

    private final MapEngine engine = new MapEngine();

    public MapView(Context context) {
        super(context);
    }

    public MapEngine getMapEngine() {
        return engine;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            engine.setViewport(w, h);
        }
    }

    public void onDestroy() {
        engine.release();
    }
}
