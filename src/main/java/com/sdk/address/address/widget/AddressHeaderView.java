/*
 * Builds a horizontal search head from an edit field and a cancel text, and wires focus and clicks
 * to helper listeners that call back into this view. The package-level fields let those helpers
 * reach the field, the cancel text and the host's listener. The keyboard is shown by a task posted
 * to the view and hidden through the input method service.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Head of the address search: the query field, which brings up the keyboard when it gains focus,
 * and the cancel text, which hides the keyboard before its listener runs.
 */
public class AddressHeaderView extends LinearLayout {

    final EditText editText;
    final TextView cancelView;
    View.OnClickListener clickListener;

    public AddressHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setOnFocusChangeListener(new HeaderFocusListener(this));
        // Weight 1 with zero width lets the field take all the space the cancel text leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setOnClickListener(new HeaderClickListener(this));
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * Runs when the cancel text is tapped.
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        // Only stored here, and null until set.
        clickListener = listener;
    }

    void showKeyboard() {
        // Posted rather than run at once, so it runs on the main thread after the current focus
        // change has finished.
        post(new ShowKeyboardTask(this));
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached for the keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
