/*
 * Drives swipe-to-reveal dragging for a CommonAddressItemView through ViewDragHelper. Only the
 * item's content view can be captured, and it slides left by at most the delete view's width. On
 * release the item opens or closes, and once dragging goes idle the settled position is stored in
 * isOpen.
 */
package com.sdk.address.address.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class ItemSwipeCallback extends ViewDragHelper.Callback {

    final CommonAddressItemView itemView;

    ItemSwipeCallback(CommonAddressItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return itemView.contentView == child;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // isOpen changes only when motion has stopped, so it reflects the resting position and not
        // a position mid-drag.
        if (state == ViewDragHelper.STATE_IDLE) {
            if (itemView.contentView.getLeft() == 0) {
                itemView.isOpen = false;
            } else {
                itemView.isOpen = true;
            }
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == itemView.contentView) {
            // Keeps left within [-deleteWidth, 0]; with a 120px delete view, left -150 becomes
            // -120 and left 10 becomes 0.
            if (left + itemView.deleteView.getWidth() < 0) {
                return -itemView.deleteView.getWidth();
            } else if (left > 0) {
                return 0;
            }
            return left;
        }
        return 0;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return itemView.deleteView.getWidth();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (releasedChild == itemView.contentView) {
            // Fling direction decides first. With no horizontal velocity, a content left at or
            // below half of rangeEnd.x minus rangeStart.x opens the item, and anything larger
            // closes it.
            if (xvel > 0) {
                itemView.close();
            } else if (xvel < 0) {
                itemView.open();
            } else if (itemView.contentView.getLeft() <= (itemView.rangeEnd.x - itemView.rangeStart.x) / 2) {
                itemView.open();
            } else {
                itemView.close();
            }
        }
    }
}
