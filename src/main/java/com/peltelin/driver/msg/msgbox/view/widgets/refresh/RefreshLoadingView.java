/*
 * A ProgressBar spinner turned by a view animation rather than by its own progress drawing. start
 * attaches an endless rotation, stop clears it, and isRunning reports whether a rotation is
 * attached.
 */
package com.peltelin.driver.msg.msgbox.view.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

/**
 * The spinner of a loading row: turns between {@link #start()} and {@link #stop()}.
 */
public class RefreshLoadingView extends ProgressBar {

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void start() {
        // Pivots at half the view's own width and height, so it spins about its centre. One turn
        // takes 800 ms at constant speed and repeats until stop.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stop() {
        clearAnimation();
    }

    public boolean isRunning() {
        return getAnimation() != null;
    }
}
