/*
 * Builds one checkable row per channel and passes taps to a single listener. The rows only mirror
 * each model's type, so a tap moves no check mark. To move it, the caller must call setData again
 * with updated items.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

import java.util.List;

/**
 * The in-app channels (balance and the like): a tap checks one.
 */
public class UniversalPayInternalView extends LinearLayout {

    public interface ChannelListener {
        void onChannelClick(UniversalPayItemModel item);
    }

    private ChannelListener listener;

    public UniversalPayInternalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds every row on each call, and each row keeps its item as its tag.
     */
    public void setData(List<UniversalPayItemModel> items) {
        removeAllViews();
        for (UniversalPayItemModel item : items) {
            CheckedTextView row = new CheckedTextView(getContext());
            row.setText(item.name);
            row.setChecked(item.getType() == UniversalPayItemModel.TYPE_CHECKED);
            row.setTag(item);
            row.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after setData still gets taps; with
                // none set, a tap is dropped.
                if (listener != null) {
                    listener.onChannelClick(item);
                }
            });
            addView(row);
        }
    }

    public void setChannelListener(ChannelListener listener) {
        this.listener = listener;
    }
}
