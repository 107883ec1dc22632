package com.peltelin.driver.provider;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.OmegaTracker;
import com.peltelin.driver.R;

/**
 * The default dialog of DialogManager: the title, the content and one button per
 * {@link DialogInfo.DialogButtonInfo}. A tap tells the click callback the button's type, scheme type
 * and key, and closes the dialog when the button says so ({@code dismiss}).
 */
public class DefaultDialogFragment extends DialogFragment {

    private static final String ARG_INFO = "dialog_info";

    /** Not serialized: a dialog rebuilt by the system has none. */
    private DialogServiceProvider.ButtonClickCallback clickCallback;

    /**
     * The callback is taken off info, which goes into the arguments.
     */
    public static DefaultDialogFragment newInstance(DialogInfo info) {
        DefaultDialogFragment f = new DefaultDialogFragment();
        f.clickCallback = info.btnClickCallback;
        info.btnClickCallback = null;
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, info);
        f.setArguments(args);
        f.setCancelable(info.cancelable);
        return f;
    }

    private DialogInfo info() {
        return (DialogInfo) requireArguments().getSerializable(ARG_INFO);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogInfo info = info();
        View view = inflater.inflate(R.layout.registry_dialog, container, false);
        bindText(view.findViewById(R.id.registry_dialog_title), info.title);
        bindText(view.findViewById(R.id.registry_dialog_content), info.content);
        LinearLayout buttons = view.findViewById(R.id.registry_dialog_buttons);
        if (info.button != null) {
            for (DialogInfo.DialogButtonInfo button : info.button) {
                Button buttonView = new Button(inflater.getContext());
                buttonView.setText(button.text);
                if (button.is_highlight) {
                    buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                buttonView.setOnClickListener(v -> onButtonClick(button));
                buttons.addView(buttonView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        if (savedInstanceState == null && info.pageShowEvent != null) {
            OmegaTracker.getInstance().trackEvent(info.pageShowEvent.id, info.pageShowEvent.getParams());
        }
        return view;
    }

    private static void bindText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void onButtonClick(DialogInfo.DialogButtonInfo button) {
        if (button.dismiss) {
            dismissAllowingStateLoss();
        }
        if (clickCallback != null) {
            clickCallback.onClick(button.type, button.scheme_type, button.key);
        }
        if (button.clickEvent != null) {
            OmegaTracker.getInstance().trackEvent(button.clickEvent.id, button.clickEvent.getParams());
        }
    }
}
