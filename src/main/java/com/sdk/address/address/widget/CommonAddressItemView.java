/*
 * Stacks a delete view under a row's content and lets a drag helper move the content between two
 * points worked out on each layout. Touch goes to the drag helper, which intercepts and processes
 * drags. open and close ask it to slide the content, and computeScroll keeps each slide going
 * frame by frame. The isOpen flag follows the last open or close call, and the edit view's tap
 * goes to a click helper.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * A common-address row whose content slides left to show its delete view: dragged, flung, or
 * opened by its edit view. Closed the content rests at rangeStart, open at rangeEnd.
 */
public class CommonAddressItemView extends FrameLayout {

    final View contentView;
    final View deleteView;
    final Point rangeStart = new Point();
    final Point rangeEnd = new Point();
    boolean isOpen;
    private final ViewDragHelper dragHelper;

    /**
     * @param editView a view of the content that opens the row when tapped
     */
    public CommonAddressItemView(Context context, View contentView, View editView, View deleteView) {
        super(context);
        this.contentView = contentView;
        this.deleteView = deleteView;
        // Added first, so the content added next is drawn over it and hides it until slid away.
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editView.setOnClickListener(new ItemClickListener(this));
        dragHelper = ViewDragHelper.create(this, new ItemSwipeCallback(this));
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        rangeStart.set(0, contentView.getTop());
        // Recomputed on every layout so the range follows the delete view's width: a delete view
        // 180 px wide gives an open point at x -180.
        rangeEnd.set(-deleteView.getWidth(), contentView.getTop());
    }

    public void open() {
        // smoothSlideViewTo returns false when no slide is needed. Otherwise the next frame must
        // be asked for, or computeScroll would never run.
        if (dragHelper.smoothSlideViewTo(contentView, rangeEnd.x, rangeEnd.y)) {
            postInvalidateOnAnimation();
        }
        // Set at once, before the slide ends.
        isOpen = true;
    }

    public void close() {
        if (dragHelper.smoothSlideViewTo(contentView, rangeStart.x, rangeStart.y)) {
            postInvalidateOnAnimation();
        }
        isOpen = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the content one step, and asking for another frame while it is still
        // settling carries the slide on to its end.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
