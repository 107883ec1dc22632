/*
 * Wraps a single MapRouterView created from the context; getView hands it out as the component's
 * Android view, and getMapRouterView hands the same instance to the presenter for panel access.
 */
package com.peltelin.driver.order_serving.serving.component.map.mapview;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.view.base.IView;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

/**
 * The serving screen's map view.
 */
public class MapViewComponent implements IView {

    private final MapRouterView mapRouterView;

    public MapViewComponent(Context context) {
        this.mapRouterView = new MapRouterView(context);
    }

    @Override
    public View getView() {
        return mapRouterView;
    }

    public MapRouterView getMapRouterView() {
        return mapRouterView;
    }
}
