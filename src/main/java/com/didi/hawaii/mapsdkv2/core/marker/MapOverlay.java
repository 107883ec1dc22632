/*
 * Base for elements the engine draws: it takes the engine from the MapContext once, at
 * construction, and holds the native id that the marker tasks in this package address.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.MapElement;
import com.didi.hawaii.mapsdkv2.jni.MapEngine;

/**
 * An element the engine draws: the engine and the id the engine gave it (-1 before it is drawn).
 */
public abstract class MapOverlay extends MapElement {

    protected final MapEngine engine;
    protected int nativeId = -1;

    protected MapOverlay(MapContext context, Options options) {
        super(context, options);
        this.engine = context.getEngine();
    }

    public int getNativeId() {
        return nativeId;
    }
}
