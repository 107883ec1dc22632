/*
 * Ready callback that, once marker images are loaded, waits 300 ms on the map view and then draws
 * either the mixed marker or the fence for the same route data.
 */
package com.didi.sdk.foundation.map.hotmap

import com.didi.sdk.foundation.map.hotmap.DrawMarkerAndFence.OnResourceReadyCallBack
import com.didi.sdk.foundation.map.xmaprouter.data.RouteData

internal class DelayedReadyCallback(fence: DrawMarkerAndFence, mixMarker: Boolean, routeData: RouteData) : OnResourceReadyCallBack {

    private val fence: DrawMarkerAndFence = fence
    private val mixMarker: Boolean = mixMarker
    private val routeData: RouteData = routeData

    override fun onSuccess() {
        // 资源就绪后延迟 300ms 再绘制
        DrawMarkerAndFence.getMapView(fence).postDelayed({
            // The flag fixed at construction picks which drawer call runs.
            if (mixMarker)
                DrawMarkerAndFence.getDrawer(fence).drawMixMarker(routeData)
            else
                DrawMarkerAndFence.getDrawer(fence).drawFence(routeData)
        }, 300)
    }
}
