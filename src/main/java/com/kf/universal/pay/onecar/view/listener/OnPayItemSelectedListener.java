/*
 * Receives a tapped channel's position in its list and the channel's model.
 */
package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

/**
 * A tap on a channel of a channel list.
 */
public interface OnPayItemSelectedListener {
    void onPayItemSelected(int index, UniversalPayItemModel model);
}
