// Stand-in for the common UI library's loading dialog (outside code): a DialogFragment showing a
// spinner and a message, cancelable or not.
package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    private CharSequence message = "";
    private int loadingIcon;

    public void setLoadingIcon(int drawableRes) {
        loadingIcon = drawableRes;
    }

    public void setMessage(String message, boolean cancelable) {
        this.message = message;
        setCancelable(cancelable);
    }

    public CharSequence getMessage() {
        return message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(message);
        if (loadingIcon != 0) dialog.setIndeterminateDrawable(requireContext().getDrawable(loadingIcon));
        return dialog;
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) super.dismissAllowingStateLoss();
    }
}
