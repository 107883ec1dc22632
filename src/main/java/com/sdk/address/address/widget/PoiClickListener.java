/*
 * Ties one POI and its position to a click and passes both to the SubPoiView's listener, if one is
 * set.
 */
package com.sdk.address.address.widget;

import android.view.View;

import com.sdk.poibase.model.RpcPoi;

class PoiClickListener implements View.OnClickListener {

    /**
     * The index and POI are fixed when the listener is built, so each clickable POI view needs its
     * own instance.
     */
    final int index;
    final RpcPoi poi;
    final SubPoiView subPoiView;

    PoiClickListener(SubPoiView subPoiView, RpcPoi poi, int index) {
        this.subPoiView = subPoiView;
        this.poi = poi;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (subPoiView.listener != null) {
            subPoiView.listener.onPoiClick(poi, index);
        }
    }

}
