// Stand-in for the safety-guard SDK's FloatDragLayout (outside code, its module has no file here):
// a FrameLayout whose drag views follow the finger within its bounds. A drag moves the view by its
// margins (gravity top|left), so the view is laid out again where it was dropped.
package com.ride.sdk.safetyguard.api;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class FloatDragLayout extends FrameLayout {

    private View dragged;
    private float downX;
    private float downY;
    private int startLeft;
    private int startTop;

    public FloatDragLayout(Context context) {
        super(context);
    }

    /** Adds a view that can be dragged within this layout. */
    public void addDragView(View view, LayoutParams params) {
        addView(view, params);
        view.setOnTouchListener(this::onDragTouch);
    }

    private boolean onDragTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = view;
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = view.getLeft();
                startTop = view.getTop();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragged != view) return false;
                int left = clamp(startLeft + Math.round(event.getRawX() - downX), getWidth() - view.getWidth());
                int top = clamp(startTop + Math.round(event.getRawY() - downY), getHeight() - view.getHeight());
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.leftMargin = left;
                params.topMargin = top;
                params.rightMargin = 0;
                params.bottomMargin = 0;
                view.setLayoutParams(params);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) dragged = null;
                return true;
            default:
                dragged = null;
                return false;
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(max, 0)));
    }
}
