package com.didi.sdk.business.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's two-button alert: a title, a message, a cancel button (left) and a submit button
 * (right); a button without text is not shown. The buttons call the {@link DialogListener}, which
 * closes the dialog through the {@link DialogCallback} / {@link DialogController} it was given.
 */
public class KfDialog extends Dialog implements DialogCallback, DialogController {

    public interface DialogListener {
        void submit();

        void cancel();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button submitButton;
    /**
     * Read at tap time, so a listener set after the buttons were wired still takes effect; while
     * it is null, taps do nothing.
     */
    private DialogListener listener;

    public KfDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        messageView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        submitButton = new Button(context);
        buttons.addView(cancelButton);
        buttons.addView(submitButton);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        // The back key and outside touches do not close the dialog, so with no listener it stays
        // open until dismissed in code.
        setCancelable(false);
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        submitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.submit();
            }
        });
    }

    public KfDialog setTitleText(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty treats null and empty alike, so both hide the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KfDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public KfDialog setButtons(String cancelText, String submitText) {
        cancelButton.setText(cancelText);
        // Example: setButtons(null, "OK") hides cancel and leaves a single submit button.
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        submitButton.setText(submitText);
        submitButton.setVisibility(TextUtils.isEmpty(submitText) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KfDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hands the views to callers for further styling, such as link handling on the message.
     */
    public TextView getMessageView() {
        return messageView;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getSubmitButton() {
        return submitButton;
    }
}
