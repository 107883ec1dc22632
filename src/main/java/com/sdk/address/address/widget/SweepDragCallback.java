/*
 * Lets a SweepView's content view be dragged left by up to sweepRange through ViewDragHelper, and
 * can move the action view along with it. Each capture attempt first calls prepare on the
 * SweepView, and every position change redraws the view. On release the content either animates to
 * targetOffset or resets to it.
 */
package com.sdk.address.address.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class SweepDragCallback extends ViewDragHelper.Callback {

    final SweepView sweepView;

    SweepDragCallback(SweepView sweepView) {
        this.sweepView = sweepView;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // prepare runs on every capture attempt, even when the child is then rejected.
        sweepView.prepare(sweepView.getContext());
        return child == sweepView.contentView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == sweepView.contentView) {
            if (left > 0) {
                return 0;
            } else {
                // Keeps left within [-sweepRange, 0]; with sweepRange 200, left -260 becomes -200
                // and left 30 becomes 0.
                return Math.max(left, -sweepView.sweepRange);
            }
        }
        return 0;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return sweepView.sweepRange;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (sweepView.followContent && sweepView.contentView == changedView) {
            // While followContent is set, shifting actionView by the same dx keeps it lined up
            // with the content.
            sweepView.actionView.offsetLeftAndRight(dx);
        }
        sweepView.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if (releasedChild == sweepView.contentView) {
            // A release with no velocity past half the range animates; for example, left -120 with
            // sweepRange 200. Leftward flings also animate, and every other release resets.
            if (xvel == 0 && Math.abs(sweepView.contentView.getLeft()) > (sweepView.sweepRange / 2f)) {
                sweepView.animateTo(sweepView.targetOffset);
            } else if (xvel < 0) {
                sweepView.animateTo(sweepView.targetOffset);
            } else {
                sweepView.resetTo(sweepView.targetOffset);
            }
        }
    }
}
