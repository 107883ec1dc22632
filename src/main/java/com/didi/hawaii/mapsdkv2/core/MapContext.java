/*
 * Ties a map view to its engine and passes work through to it. post queues a render task,
 * isRenderThread asks the engine, and createTexture registers a bitmap with the engine before
 * wrapping it. add and remove only call the element's attach and detach, which post the creation
 * and removal of its native part.
 */
package com.didi.hawaii.mapsdkv2.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hawaii.mapsdkv2.jni.MapEngine;
import com.didi.hawaii.mapsdkv2.view.RenderTask;
import com.didi.map.outer.map.MapView;

import java.util.concurrent.Future;

/**
 * One map: its view, the engine drawing it and the render thread. Elements are drawn once
 * {@link #add added} and taken off by {@link #remove}; all engine work runs on the render thread.
 */
public final class MapContext {

    private final MapView mapView;
    private final MapEngine engine;

    public MapContext(MapView mapView) {
        this.mapView = mapView;
        // The engine is fetched once here and reused for every later call.
        this.engine = mapView.getMapEngine();
    }

    public Context getAndroidContext() {
        return mapView.getContext();
    }

    public MapView getMapView() {
        return mapView;
    }

    public MapEngine getEngine() {
        return engine;
    }

    public Future<?> post(RenderTask task) {
        return engine.post(task);
    }

    public boolean isRenderThread() {
        return engine.isRenderThread();
    }

    /**
     * A texture of the bitmap under that id, known to the engine.
     */
    public Texture createTexture(String id, Bitmap bitmap) {
        // The bitmap is registered before the Texture is made, so every texture handed out has an
        // id the engine already knows.
        engine.addTexture(id, bitmap);
        return new Texture(id, bitmap);
    }

    public void add(NativeElement element) {
        element.attach();
    }

    public void remove(NativeElement element) {
        element.detach();
    }
}
