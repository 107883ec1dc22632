/*
 * Reacts to the user picking a payment channel in the verify view. It rebuilds the shown channel
 * list with the picked id as the chosen one, then logs a tracking event tagged with the bubble
 * page and that channel id.
 */
package com.kf.universal.auth.feature.verify.view;

import com.kf.universal.base.tracking.EventTracker;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.view.listener.OnPayItemSelectedListener;

import java.util.HashMap;
import java.util.Map;

class PayItemSelectListener implements OnPayItemSelectedListener {

    final UniversalVerifyView view;

    PayItemSelectListener(UniversalVerifyView view) {
        this.view = view;
    }

    @Override
    public void onPayItemSelected(int index, UniversalPayItemModel model) {
        // The model's id is read directly, so the model passed in must not be null.
        view.refreshPayChannels(model.id);
        Map<String, Object> map = new HashMap<>();
        map.put("page", "bubble");
        map.put("pay_type", model.id);
        EventTracker.trackEvent("kf_bubble_payWay_item_ck", map);
    }
}
