/*
 * Runs on every global layout of the owner's view tree and reads the owner's map fragment and card
 * view directly. It returns early until both exist and the map fragment has a view.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the order's places on the map clear of the order card: the map view is padded by the
 * card's height whenever the card is laid out.
 */
class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BroadGrabOrderFragment owner;

    CardLayoutListener(BroadGrabOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.mapFragment == null || owner.orderCardView == null) {
            return;
        }
        View mapView = owner.mapFragment.getView();
        if (mapView == null) {
            return;
        }
        // For example, a card 400 px tall gives a bottom padding of 400 plus fifteenDpPx, so the
        // margin always stays above the card's top edge.
        int bottom = owner.orderCardView.getHeight() + BaseBroadOrderFragment.fifteenDpPx;
        // Padding is only set when the bottom value changes, because setPadding asks for a new
        // layout, which would call this listener again.
        if (mapView.getPaddingBottom() != bottom) {
            mapView.setPadding(BaseBroadOrderFragment.tenDpPx, BaseBroadOrderFragment.oneTwentyFiveDpPx,
                    BaseBroadOrderFragment.tenDpPx, bottom);
        }
    }
}
