/*
 * Rebuilds a row of text items from a list of places and hides itself when the list is empty. Each
 * item's tap goes through its own click helper, which holds the place and its index.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * The sub-places of a place (gates, entrances) in a row, each one tappable; hidden when there are
 * none.
 */
public class SubPoiView extends LinearLayout {

    /**
     * Receives the sub-place tapped and its position in the row.
     */
    public interface OnPoiClickListener {
        void onPoiClick(RpcPoi poi, int index);
    }

    OnPoiClickListener listener;

    public SubPoiView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Hidden until a non-empty list arrives.
        setVisibility(GONE);
    }

    public void setOnPoiClickListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    public void setPois(List<RpcPoi> pois) {
        // Old items are removed first, so repeated calls replace the row instead of adding to it.
        removeAllViews();
        if (pois == null || pois.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (int i = 0; i < pois.size(); i++) {
            RpcPoi poi = pois.get(i);
            TextView item = new TextView(getContext());
            // A place without base info shows empty text.
            item.setText(poi.base_info != null ? poi.base_info.displayname : "");
            item.setOnClickListener(new PoiClickListener(this, poi, i));
            // Equal weights split the width evenly: with three places, each gets a third.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setVisibility(VISIBLE);
    }
}
