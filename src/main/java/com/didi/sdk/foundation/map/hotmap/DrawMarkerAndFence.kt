/*
 * The public draw methods build the marker's view, store it in drawer.markerView and start the
 * Glide loads. The targets and a DelayedReadyCallback take over from there; the callback gets true
 * for the mixed marker and false for the fence. Drawer owns every element it adds and removes them
 * all before each drawing. The snapshot it takes is of whatever view markerView holds at that
 * moment.
 */
package com.didi.sdk.foundation.map.hotmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.didi.hawaii.mapsdkv2.core.MapContext
import com.didi.hawaii.mapsdkv2.core.MapElement
import com.didi.hawaii.mapsdkv2.core.NativeElement
import com.didi.hawaii.mapsdkv2.core.marker.MapMarker
import com.didi.map.outer.map.MapView
import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.map.xmaprouter.data.RouteData

/**
 * Draws a hot area on a map: the marker's pictures are loaded first (for the mixed marker the
 * background, then the inner picture), and 300 ms after they are ready the mixed marker, or the fence
 * with its marker, is drawn; the fence (Z 89) lies over markers (Z 88). A new drawing replaces the
 * previous one.
 */
class DrawMarkerAndFence(private val context: Context, private val mapView: MapView) {

    /**
     * Told when the pictures of a marker are loaded.
     */
    interface OnResourceReadyCallBack {
        fun onSuccess()
    }

    /**
     * One MapContext for this map view; every element of the hot area is added and removed through
     * it.
     */
    private val mapContext = MapContext(mapView)
    private val drawer = Drawer()

    /**
     * The mixed marker: background picture, inner picture and text.
     */
    fun drawMixMarker(routeData: RouteData) {
        Logger.getInstance().info("$TAG drawMixMarker ${routeData.position}")
        val root = LinearLayout(context)
        // A horizontal row: the picture on the left, the text on the right.
        root.orientation = LinearLayout.HORIZONTAL
        val image = ImageView(context)
        root.addView(image)
        val text = TextView(context)
        text.text = routeData.markerText
        root.addView(text)
        // Stored before loading, so Drawer snapshots this view once the pictures are in it.
        drawer.markerView = root
        // The background is loaded first; MixMarkerTarget receives the inner picture's URL and
        // image view for the second load.
        Glide.with(context)
            .load(routeData.markerBackgroundUrl)
            .into(MixMarkerTarget(this, root, routeData.markerImageUrl, image, DelayedReadyCallback(this, true, routeData)))
    }

    /**
     * The fence of the area with its marker picture.
     */
    fun drawFence(routeData: RouteData) {
        // Logs "null points" when the area has no fence.
        Logger.getInstance().info("$TAG drawFence ${routeData.fence?.size} points")
        val icon = ImageView(context)
        // The icon view alone is the marker.
        drawer.markerView = icon
        Glide.with(context)
            .load(routeData.markerIconUrl)
            .into(AloneMarkerTarget(icon, DelayedReadyCallback(this, false, routeData)))
    }

    /**
     * Takes the drawn hot area off the map.
     */
    fun clear() {
        // Removes the drawn elements; markerView is kept.
        drawer.clear()
    }

    /**
     * Puts the loaded marker views and the fences on the map.
     */
    inner class Drawer {
        internal var markerView: View? = null
        /**
         * Every element this drawer put on the map, so clear removes exactly those.
         */
        private val elements = mutableListOf<NativeElement>()

        fun drawMixMarker(routeData: RouteData) {
            clear()
            addMarker(routeData)
        }

        fun drawFence(routeData: RouteData) {
            clear()
            val points = routeData.fence
            // With no fence points, only the marker is drawn.
            if (!points.isNullOrEmpty()) {
                val options = MapElement.Options()
                options.setZIndex(Z_INDEX_FENCE)
                add(FenceElement(mapContext, options, points, routeData.fenceFillColor, routeData.fenceStrokeColor))
            }
            addMarker(routeData)
        }

        private fun addMarker(routeData: RouteData) {
            // Without a view or a position, no marker is added; in drawFence the fence may still
            // be on the map.
            val view = markerView ?: return
            val position = routeData.position ?: return
            val options = MapMarker.Options()
            options.setCenter(position.latitude, position.longitude)
            // The texture id comes from the view's identity hash, so each view gets its own id and
            // a redraw of the same view reuses it.
            options.setTexture(mapContext.createTexture("hotmap_" + System.identityHashCode(view), snapshot(view)))
            options.setAnchor(0.5f, 1.0f)
            options.setZIndex(Z_INDEX_MARKER)
            add(MapMarker(mapContext, options))
        }

        private fun add(element: NativeElement) {
            elements.add(element)
            mapContext.add(element)
        }

        internal fun clear() {
            // Every element is removed from the map, then the list is emptied so the next drawing
            // starts fresh.
            for (element in elements) {
                mapContext.remove(element)
            }
            elements.clear()
        }

        private fun snapshot(view: View): Bitmap {
            // UNSPECIFIED lets the view, which has no parent, take its natural size.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // maxOf(1, …) is needed because createBitmap throws on a zero width or height, for
            // example for an empty view.
            val bitmap = Bitmap.createBitmap(maxOf(1, view.measuredWidth), maxOf(1, view.measuredHeight), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }

    companion object {
        @JvmStatic
        fun getContext(fence: DrawMarkerAndFence): Context = fence.context

        @JvmStatic
        fun getMapView(fence: DrawMarkerAndFence): MapView = fence.mapView

        @JvmStatic
        fun getDrawer(fence: DrawMarkerAndFence): Drawer = fence.drawer
    }
}
