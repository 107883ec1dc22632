/*
 * Stacks three child views vertically and centred: a label, a message line hidden until a message
 * is set, and a spinner hidden until loading starts. Loading swaps both text lines for the spinner
 * and stopLoading swaps them back. The state number only drives the view's selected flag.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button of the broadcast card: its text, a line below it for a message (the countdown) and a
 * spinner shown instead of the text while loading. State 1 is the main (grab) button.
 */
public class BroadOrderButton extends LinearLayout {

    private final TextView textView;
    private final TextView msgView;
    private final ProgressBar progressBar;
    /**
     * Any int is accepted; only the value 1 changes how the view looks, through the selected flag.
     */
    private int state;

    public BroadOrderButton(Context context) {
        this(context, null);
    }

    public BroadOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        msgView = new TextView(context);
        msgView.setVisibility(GONE);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(textView);
        addView(msgView);
        addView(progressBar);
    }

    public void setState(int state) {
        this.state = state;
        // The selected flag lets state-list drawables style the main button; any other state
        // clears it again.
        setSelected(state == 1);
    }

    public int getState() {
        return state;
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
        // The line is shown even when msg is empty.
        msgView.setVisibility(VISIBLE);
    }

    public CharSequence getMsg() {
        return msgView.getText();
    }

    public void startLoading() {
        textView.setVisibility(GONE);
        msgView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        // The message line comes back only if it has text, for example after setMsg("3s"); a
        // button that never got a message keeps that line hidden.
        if (msgView.getText().length() > 0) {
            msgView.setVisibility(VISIBLE);
        }
    }

    public boolean isLoading() {
        // Loading is read from the spinner's visibility, so there is no separate flag to keep in
        // step with it.
        return progressBar.getVisibility() == View.VISIBLE;
    }
}
