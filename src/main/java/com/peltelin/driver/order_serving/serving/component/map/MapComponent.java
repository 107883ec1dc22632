/*
 * Supplies BaseComponent with the map's two halves: a MapViewComponent wrapping a new map router
 * view, and a FlowMapPresenter on the same context, which reads the map's bottom panel through
 * that view.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.map.mapview.MapViewComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;

/**
 * The serving screen's map (on the map renderer stand-in) and its presenter.
 */
public class MapComponent extends BaseComponent<MapViewComponent, FlowMapPresenter> {

    @Override
    protected MapViewComponent onCreateView(Context context, ViewGroup container, String contextId) {
        return new MapViewComponent(context);
    }

    @Override
    protected FlowMapPresenter onCreatePresenter(Context context, String contextId) {
        return new FlowMapPresenter(context);
    }
}
