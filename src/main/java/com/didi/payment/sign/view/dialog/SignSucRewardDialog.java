/*
 * DialogFragment showing the post-sign reward popup, with views built in code instead of from a
 * layout. The caller fills data and the two callbacks through the setters before showing it,
 * because onCreateDialog reads data once when the dialog is created. The two click handlers
 * receive the fragment itself, whose callback fields are public.
 */
package com.didi.payment.sign.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.didi.payment.sign.server.bean.SignSucDialogResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The reward popup after a successful sign: title, subtitle, a button opening the reward link
 * (the content) and a close button.
 */
public class SignSucRewardDialog extends DialogFragment {
    /**
     * Read only in onCreateDialog, so changing it after the dialog exists does not update the
     * texts.
     */
    public SignSucDialogResponse.Data data;
    public Function1<String, Unit> confirmCallback;
    public Function0<Unit> dismissCallback;

    public void setData(SignSucDialogResponse.Data data) {
        this.data = data;
    }

    public void setOnLinkClick(Function1<String, Unit> callback) {
        this.confirmCallback = callback;
    }

    public void setOnCloseClick(Function0<Unit> callback) {
        this.dismissCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog holding a vertical LinearLayout, so the look comes only from the views
        // added below.
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        TextView subTitle = new TextView(requireContext());
        Button confirm = new Button(requireContext());
        Button close = new Button(requireContext());
        // With null data the title, subtitle and confirm button stay blank, but the close button
        // still works.
        if (data != null) {
            title.setText(data.title);
            subTitle.setText(data.subTitle);
            confirm.setText(data.buttonText);
        }
        close.setText("关闭");
        // Both handlers are constructed with this fragment, not with the callbacks, so they reach
        // confirmCallback and dismissCallback through it.
        confirm.setOnClickListener(new ConfirmClickListener(this));
        close.setOnClickListener(new DismissClickListener(this));
        // Adds the views top to bottom in this order, each full width and as tall as its content.
        for (View v : new View[]{title, subTitle, confirm, close}) {
            root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        return dialog;
    }
}
