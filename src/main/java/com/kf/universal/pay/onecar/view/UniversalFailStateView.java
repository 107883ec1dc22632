/*
 * Shows an ErrorMessage as a text above an optional button, both built in code. setupView copies
 * the message's text and button into them, and the two getters return them.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.ErrorMessage;

/**
 * The failed state of a pay view: the error's message and its button.
 */
public class UniversalFailStateView extends LinearLayout {
    private final TextView message;
    private final TextView button;

    public UniversalFailStateView(Context context) {
        this(context, null);
    }

    public UniversalFailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        message = new TextView(context);
        button = new TextView(context);
        addView(message);
        addView(button);
    }

    public void setupView(ErrorMessage msg) {
        // A null message leaves the view as it was.
        if (msg == null) {
            return;
        }
        message.setText(msg.message);
        // The button shows only when the message has one, and it takes that button's text and
        // listener; otherwise it is hidden.
        if (msg.confirmBtn != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(msg.confirmBtn.text);
            button.setOnClickListener(msg.confirmBtn.listener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    public CharSequence getMessage() {
        return message.getText();
    }

    public View getButton() {
        return button;
    }
}
