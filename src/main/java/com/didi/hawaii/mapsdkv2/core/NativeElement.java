/*
 * Base for elements drawn by the native engine. It copies the common options into fields at
 * construction and again on setOptions. Every engine-side change is wrapped in a RenderTask posted
 * through the context, so the work runs on the render thread in posting order. attach creates the
 * native part, applies a non-default opacity and marks the element ready; detach clears ready
 * first and then destroys the native part.
 */
package com.didi.hawaii.mapsdkv2.core;

import com.didi.hawaii.mapsdkv2.core.marker.MapOverlay;
import com.didi.hawaii.mapsdkv2.view.RenderTask;

import java.util.concurrent.Future;

/**
 * An element with a native counterpart: created on the render thread when the element is added to
 * its context, destroyed when removed. Changes reach the engine through tasks posted in order.
 */
public abstract class NativeElement extends MapOverlay {

    protected int displayId;
    protected int zIndex;
    protected int zIndexOffset;
    protected int displayLevel;
    protected int collisionGroup;
    protected float alpha;
    /**
     * Volatile because it is written on the render thread and read from any thread through
     * isReady.
     */
    private volatile boolean ready;

    protected NativeElement(MapContext context, MapElement.Options options) {
        super(context, options);
        applyCommon(options);
    }

    private void applyCommon(MapElement.Options options) {
        this.zIndex = options.zIndex;
        this.zIndexOffset = options.zIndexOffset;
        this.alpha = options.alpha;
        this.displayLevel = options.displayLevel;
        this.collisionGroup = options.collisionGroup;
    }

    @Override
    public void setOptions(MapElement.Options options) {
        // Only the stored fields change and nothing is posted, so the engine sees the new values
        // only when a subclass applies them.
        applyCommon(options);
    }

    public Future<?> post(RenderTask task) {
        return context.post(task);
    }

    protected boolean isRenderThread() {
        return context.isRenderThread();
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisible(final boolean visible) {
        post(new RenderTask() {
            @Override
            public void run() {
                applyVisibility(visible);
            }
        });
    }

    public void setAlpha(final float alpha) {
        // The field changes at once on the calling thread, while the engine change waits for the
        // render thread.
        this.alpha = alpha;
        post(new RenderTask() {
            @Override
            public void run() {
                applyOpacity(alpha);
            }
        });
    }

    protected abstract void applyVisibility(boolean visible);

    public abstract void applyOpacity(float opacity);

    protected void createNative() {
    }

    protected void destroyNative() {
    }

    /**
     * Asks the render thread to refresh the element's screen rectangle.
     */
    protected void requestRectUpdate(final boolean updateScreenRect) {
        post(new RenderTask() {
            @Override
            public void run() {
                // The flag is inverted: asking to update the screen rectangle means refreshing
                // without the cache, so requestRectUpdate(true) runs refreshRect(false).
                refreshRect(!updateScreenRect);
            }
        });
    }

    public void refreshRect(boolean useCache) {
    }

    /**
     * The engine's Z of an element: its Z plus the offset.
     */
    protected int combineZIndex(int zIndex, int zIndexOffset) {
        // Example: Z 10 with offset -2 gives 8.
        return zIndex + zIndexOffset;
    }

    void attach() {
        post(new RenderTask() {
            @Override
            public void run() {
                createNative();
                // The default opacity of 1.0 needs no engine call.
                if (alpha != 1.0f) {
                    applyOpacity(alpha);
                }
                // Set last, so isReady is true only after the native part exists and its opacity
                // is applied.
                ready = true;
            }
        });
    }

    void detach() {
        post(new RenderTask() {
            @Override
            public void run() {
                // Cleared before destroyNative, so isReady turns false before the native part goes
                // away.
                ready = false;
                destroyNative();
            }
        });
    }
}
