/*
 * Keeps its own copy of the channel list and draws a row for each visible channel. A tap reports
 * the channel first to the OnPayItemSelectedListener with its position, then to the ThirdListener,
 * which also gets the sign guide for a channel still to be signed. The rows only mirror each
 * model's type, so checking another channel means changing the models and calling setPayItems
 * again. getSelectId reads the same list, and the pay params, amounts and delegate are held here
 * for callers to set and fetch.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;
import com.kf.universal.pay.onecar.view.listener.OnPayItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of third-party pay channels: one checkable row per channel not hidden, the checked one
 * being the channel of type 1.
 */
public class UniversalPayThirdView extends LinearLayout {

    /** A channel checked on the panel; a channel still to be signed also offers its sign guide. */
    public interface ThirdListener {
        void onSelect(UniversalPayItemModel item);

        void onSignGuide(int channelId, SignGuideModel model);
    }

    private final List<UniversalPayItemModel> items = new ArrayList<>();
    private OnPayItemSelectedListener selectListener;
    private ThirdListener listener;
    private UniversalPayParams payParams;
    private String payAmount;
    private String discountAmount;
    private final FinPayDelegate finPayDelegate = new FinPayDelegateImpl();

    public UniversalPayThirdView(Context context) {
        this(context, null);
    }

    public UniversalPayThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPayItemSelectListener(OnPayItemSelectedListener listener) {
        this.selectListener = listener;
    }

    public void setPayItems(List<UniversalPayItemModel> payItems) {
        // A null list just clears the panel.
        items.clear();
        if (payItems != null) {
            items.addAll(payItems);
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            UniversalPayItemModel item = items.get(i);
            // Hidden channels get no row but stay in the list, so they still count for positions
            // and for getSelectId.
            if (item.isHidden) {
                continue;
            }
            CheckedTextView row = new CheckedTextView(getContext());
            row.setText(item.name);
            row.setChecked(item.getType() == UniversalPayItemModel.TYPE_CHECKED);
            row.setTag(item);
            // The position is taken in the full list, hidden ones included: with [hidden A, B], a
            // tap on B reports index 1.
            final int index = i;
            row.setOnClickListener(v -> {
                // Both listeners are read at tap time, and either may be unset.
                if (selectListener != null) {
                    selectListener.onPayItemSelected(index, item);
                }
                if (listener != null) {
                    listener.onSelect(item);
                    // The guide is offered only when needSign is 1, a guide is present and it
                    // isn't signed yet; it always follows onSelect.
                    if (item.needSign == 1 && item.signGuide != null && !item.signGuide.isSigned) {
                        listener.onSignGuide(item.id, item.signGuide);
                    }
                }
            });
            addView(row);
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it show in getSelectId but not in
     * the rows until setPayItems runs again.
     */
    public List<UniversalPayItemModel> getPayItems() {
        return items;
    }

    /**
     * Same as setPayItems.
     */
    public void setData(List<UniversalPayItemModel> items) {
        setPayItems(items);
    }

    public void setListener(ThirdListener listener) {
        this.listener = listener;
    }

    public void setPayParams(UniversalPayParams payParams) {
        this.payParams = payParams;
    }

    public void setPayAmount(String amount) {
        this.payAmount = amount;
    }

    public void setDiscountAmount(String amount) {
        this.discountAmount = amount;
    }

    /**
     * One delegate per view, made with the view and returned unchanged on every call.
     */
    public FinPayDelegate getFinPayDelegate() {
        return finPayDelegate;
    }

    /** The checked channel's id, 0 when none is checked. */
    public int getSelectId() {
        // Scans in list order, hidden items included, so with two checked items the earlier one
        // wins.
        for (UniversalPayItemModel item : items) {
            if (item.getType() == UniversalPayItemModel.TYPE_CHECKED) {
                return item.id;
            }
        }
        return 0;
    }
}
