/*
 * Builds one CheckBox per Switch and writes each toggle straight into the Switch object it was
 * given, so the change lives in the caller's data rather than in the view.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.didi.sdk.business.modesettings.ModeSettingsOmegaUtil;
import com.didi.sdk.business.modesettings.model.Switch;

import java.util.List;

/**
 * The switch rows of the order filter: one check box per switch, on when its status is 1.
 */
public class SwitchView extends LinearLayout {

    public SwitchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setData(List<Switch> data) {
        // Rebuilds all rows on every call, dropping old boxes and their listeners.
        removeAllViews();
        for (final Switch item : data) {
            CheckBox box = new CheckBox(getContext());
            box.setText(item.title);
            // Any status other than 1, such as 0 or 2, shows unchecked.
            box.setChecked(item.status == 1);
            // setChecked runs before this listener is attached, so building a row triggers neither
            // a write nor tracking.
            box.setOnCheckedChangeListener((v, checked) -> {
                item.status = checked ? 1 : 0;
                // String.valueOf turns a null id into the text "null" instead of throwing.
                ModeSettingsOmegaUtil.trackSwitchClick(String.valueOf(item.id), String.valueOf(item.status));
            });
            addView(box);
        }
    }
}
