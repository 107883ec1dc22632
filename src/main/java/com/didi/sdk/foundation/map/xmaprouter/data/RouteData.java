/*
 * Plain data holder for one hot area of the hot map. Its fields are public and mutable and have no
 * constructor logic, so any of them may still be null or zero when read. Its position and fence
 * points use the map SDK's LatLng.
 */
package com.didi.sdk.foundation.map.xmaprouter.data;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * A hot area of the hot map: where its marker stands, the marker's pictures and text, and the fence
 * (polygon) around the area.
 */
public class RouteData {

    /**
     * Where the marker stands.
     */
    public LatLng position;

    /**
     * Background picture of the mixed marker.
     */
    public String markerBackgroundUrl;

    /**
     * Picture inside the mixed marker; none is shown for an empty URL.
     */
    public String markerImageUrl;

    public String markerText;

    /**
     * Picture of the marker shown with the fence.
     */
    public String markerIconUrl;

    public List<LatLng> fence;

    public int fenceFillColor;

    public int fenceStrokeColor;
}
