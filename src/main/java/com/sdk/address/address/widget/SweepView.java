/*
 * Lays the content over an action view and moves it with a drag helper between 0 and an open
 * offset. prepare must run after the action view is measured, since the range and the default open
 * offset come from its width. animateTo and resetTo slide the content through the helper, and
 * computeScroll keeps each slide going. The drag callback gets this view and can read its
 * package-level fields.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose content slides left over an action view: released past half the action's width (or
 * flung left) it slides open to the target offset, else back. With followContent the action view
 * moves along with the content.
 */
public class SweepView extends FrameLayout {

    final View contentView;
    final View actionView;
    final boolean followContent;
    /**
     * The action view's width, 0 until prepare runs.
     */
    int sweepRange;
    /**
     * Where an opened row rests: a negative x, left of the start.
     */
    int targetOffset;
    private final ViewDragHelper dragHelper;

    public SweepView(Context context, View contentView, View actionView, boolean followContent) {
        super(context);
        this.contentView = contentView;
        this.actionView = actionView;
        this.followContent = followContent;
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dragHelper = ViewDragHelper.create(this, new SweepDragCallback(this));
    }

    /**
     * Takes the range and the open offset from the action view's width.
     */
    void prepare(Context context) {
        // The context is not read. Before layout the width is 0, which leaves no range; an action
        // 200 px wide gives a range of 200 and an open offset of -200.
        sweepRange = actionView.getWidth();
        targetOffset = -sweepRange;
    }

    public boolean isOpen() {
        // Any left edge other than 0 counts, so a row partly dragged or still sliding back reads
        // as open.
        return contentView.getLeft() != 0;
    }

    /**
     * Slides the content to the offset.
     */
    void animateTo(int offset) {
        if (dragHelper.smoothSlideViewTo(contentView, offset, contentView.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Slides the content back closed; the open offset stays the target of the next sweep.
     */
    void resetTo(int openOffset) {
        targetOffset = openOffset;
        if (dragHelper.smoothSlideViewTo(contentView, 0, contentView.getTop())) {
            postInvalidateOnAnimation();
        }
    }

    public void close() {
        // Closing keeps the current open offset for the next sweep.
        resetTo(targetOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the content a step and asks for the next frame until the slide ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
