/*
 * Presenter of the serving map: it exposes the map's bottom panel and forwards navigation changes
 * to one listener. It also keeps the one-key report listener set on the hosting activity from
 * onCreate to onDestroy.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.foundation.map.MapHelper;
import com.didichuxing.map.maprouter.sdk.base.panel.BottomPanel;
import com.peltelin.driver.order_serving.serving.component.map.mapview.MapViewComponent;

/**
 * The serving screen's map: its bottom panel, the navigation state it tells, and the one-key
 * report listener it sets for the screen while it lives.
 */
public class FlowMapPresenter extends com.didi.sdk.business.view.base.IPresenter<MapViewComponent> {

    /** Navigation on the map started or ended. */
    public interface NavigationListener {
        void onNavStart();

        void onNavEnd();
    }

    private NavigationListener listener;

    public FlowMapPresenter(Context context) {
        super(context);
    }

    /**
     * Reads through mView, so it needs the view to be set before it is called.
     */
    public BottomPanel getMapPanel() {
        return mView.getMapRouterView().getBottomPanel();
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * true calls onNavStart and false calls onNavEnd; with no listener set, the change is dropped.
     */
    public void onNavigationChanged(boolean naving) {
        if (listener != null) {
            if (naving) {
                listener.onNavStart();
            } else {
                listener.onNavEnd();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set and removed only when the context is an Activity; both sides use the same check, so
        // they stay paired.
        if (mContext instanceof Activity) {
            MapHelper.setOneKeyReportListener((Activity) mContext);
        }
    }

    @Override
    protected void onDestroy() {
        if (mContext instanceof Activity) {
            MapHelper.removeOneKeyReportListener((Activity) mContext);
        }
    }
}
