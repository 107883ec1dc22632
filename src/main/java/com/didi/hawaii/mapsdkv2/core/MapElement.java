/*
 * Base of all map elements: it keeps the context given at construction. Options carries the
 * settings every element shares, which subclasses copy out and apply.
 */
package com.didi.hawaii.mapsdkv2.core;

/**
 * Something shown on a map, made from options and living in one {@link MapContext}.
 */
public abstract class MapElement {

    /**
     * Options every element has: its Z order (higher is drawn above), opacity, the display level
     * and the collision group of the engine.
     */
    public static class Options {
        int zIndex;
        int zIndexOffset;
        /**
         * Opacity starts at 1.0, fully opaque; NativeElement applies opacity on attach only when
         * it differs from this.
         */
        float alpha = 1.0f;
        int displayLevel;
        int collisionGroup;

        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        public void setZIndexOffset(int zIndexOffset) {
            this.zIndexOffset = zIndexOffset;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setDisplayLevel(int displayLevel) {
            this.displayLevel = displayLevel;
        }

        public void setCollisionGroup(int collisionGroup) {
            this.collisionGroup = collisionGroup;
        }
    }

    protected final MapContext context;

    /**
     * The options are not kept here. Their fields are package-private, so only classes in this
     * package, such as NativeElement, can read them.
     */
    protected MapElement(MapContext context, Options options) {
        this.context = context;
    }

    public MapContext getMapContext() {
        return context;
    }

    public abstract void setOptions(Options options);
}
