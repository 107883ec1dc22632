/*
 * Android view for the filter-settings section. It inflates a layout with a title, a subtitle and
 * a child container, then builds child widgets as its presenter calls the contract methods. Each
 * add method creates a new SwitchView, DestView or LimitDateView, appends it to childLayout and
 * fills it, so children appear in call order. The presenter lives in a field shared with the base
 * class, and each DestView's presenter is attached to it.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.dest.DestView;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.business.modesettings.view.base.BaseModeView;
import com.didi.sdk.business.modesettings.view.base.ModePresenter;
import com.didi.sdk.business.modesettings.view.widgets.LimitDateView;
import com.didi.sdk.business.modesettings.view.widgets.SwitchView;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.widgets.KfTextView;

import java.util.List;

public class OtherView extends BaseModeView implements OtherViewContract {

    private KfTextView titleView;
    private KfTextView descView;
    private LinearLayout childLayout;

    /**
     * Returns a fresh presenter on every call without storing it, unlike getPresenter.
     */
    @Override
    public ModePresenter createPresenter(Context context) {
        return newPresenter(context);
    }

    public OtherView(Context context) {
        super(context);
    }

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OtherPresenter newPresenter(Context context) {
        return new OtherPresenter(context, this);
    }

    /**
     * Creates the presenter only on the first call and caches it in the inherited field. Later
     * calls return that same instance, which addRealDest casts and uses.
     */
    @Override
    public ModePresenter getPresenter(Context context) {
        if (presenter == null) {
            presenter = newPresenter(context);
        }
        return presenter;
    }

    /**
     * Inflating with this as the root attaches the layout to this view. The three lookups must run
     * before any setter or add method, since those all dereference these fields.
     */
    @Override
    public void initViews(Context context) {
        // 绑定布局
        View other = inflate(context, R.layout.layout_mode_setting_other, this);
        titleView = (KfTextView) other.findViewById(R.id.mode_setting_real_title_tv);
        descView = (KfTextView) other.findViewById(R.id.mode_setting_real_msg_tv);
        childLayout = (LinearLayout) other.findViewById(R.id.mode_setting_other_child_layout);
    }

    /**
     * A null or empty title hides the text view instead of showing a blank line. setRealTitleDesc
     * follows the same rule.
     */
    @Override
    public void setRealTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    @Override
    public void setRealTitleDesc(String desc) {
        if (!StringUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }
    }

    @Override
    public void setOtherViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * A null or empty list adds nothing. Otherwise a single full-width, wrap-height SwitchView
     * holds the whole list.
     */
    @Override
    public void addSwitches(List<Switch> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // 构造布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // new View
        SwitchView view = new SwitchView(context);
        view.setLayoutParams(params);
        childLayout.addView(view);
        view.setData(data);
    }

    /**
     * Needs presenter to already be an OtherPresenter, as getPresenter sets it, because the
     * DestView's presenter is attached to it before the data is set.
     */
    @Override
    public void addRealDest(RealItems.RealDest destItem) {
        if (destItem == null) {
            return;
        }
        DestView destView = new DestView(context);
        childLayout.addView(destView);
        ((OtherPresenter) presenter).attachPresenter(destView.obtainPresenter(context));
        destView.setData(destItem);
    }

    @Override
    public void addTrafficControl(FiterOrder.TrafficControl control) {
        // Adds nothing unless the control has at least one item.
        if (control == null || control.itemData == null || control.itemData.isEmpty()) {
            return;
        }
        LimitDateView limitDateView = new LimitDateView(context);
        childLayout.addView(limitDateView);
        limitDateView.setData(control.itemData);
    }
}
