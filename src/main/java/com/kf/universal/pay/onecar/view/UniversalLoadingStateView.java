/*
 * Stacks a spinner above a text, both built in code. The state controls only the spinner; the text
 * is set separately.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading state of a pay view: a spinner while loading, none once it succeeded, and a text.
 */
public class UniversalLoadingStateView extends LinearLayout {

    public enum State {
        LOADING_STATE, SUCCESS_STATE
    }

    private final ProgressBar progress;
    private final TextView text;
    /**
     * Starts as loading, which matches the spinner being visible when first built.
     */
    private State state = State.LOADING_STATE;

    public UniversalLoadingStateView(Context context) {
        this(context, null);
    }

    public UniversalLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progress = new ProgressBar(context);
        text = new TextView(context);
        addView(progress);
        addView(text);
    }

    public void setState(State state) {
        this.state = state;
        // Only LOADING_STATE shows the spinner. SUCCESS_STATE removes it from the layout with GONE
        // and leaves the text as it was.
        progress.setVisibility(state == State.LOADING_STATE ? View.VISIBLE : View.GONE);
    }

    public State getState() {
        return state;
    }

    public void setText(String text) {
        this.text.setText(text);
    }
}
