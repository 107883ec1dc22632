/*
 * Ties a polygon in the map engine to this element's native lifetime. createNative adds it at the
 * combined Z and keeps its id. Visibility changes and destroyNative use that id, and destroyNative
 * resets the id to -1.
 */
package com.didi.sdk.foundation.map.hotmap

import com.didi.hawaii.mapsdkv2.core.MapContext
import com.didi.hawaii.mapsdkv2.core.MapElement
import com.didi.hawaii.mapsdkv2.core.NativeElement
import com.didi.map.outer.model.LatLng

/**
 * The fence of a hot area: a filled polygon the engine draws at the element's Z.
 */
internal class FenceElement(context: MapContext, options: MapElement.Options,
                            private val points: List<LatLng>,
                            private val fillColor: Int,
                            private val strokeColor: Int) : NativeElement(context, options) {

    override fun createNative() {
        // The base setup runs first, then the polygon is added; its id is needed for visibility
        // and removal.
        super.createNative()
        nativeId = engine.addPolygon(points, fillColor, strokeColor, combineZIndex(zIndex, zIndexOffset))
    }

    override fun destroyNative() {
        super.destroyNative()
        engine.removePolygon(nativeId)
        // -1 marks that no polygon exists for this element.
        nativeId = -1
    }

    override fun applyVisibility(visible: Boolean) {
        engine.setPolygonVisible(nativeId, visible)
    }

    /**
     * Opacity changes have no effect on the polygon.
     */
    override fun applyOpacity(opacity: Float) {
    }
}
