/*
 * Turns a tap on an in-app channel into a ChannelEvent with the channel's id; the manager then
 * checks that channel in the held bill and redraws.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.manager.impl.ViewEvent;

/**
 * An in-app channel tapped on the panel: the manager checks it.
 */
class InternalChannelListener implements UniversalPayInternalView.ChannelListener {
    final UniversalPayOneCarView view;

    InternalChannelListener(UniversalPayOneCarView view) {
        this.view = view;
    }

    @Override
    public void onChannelClick(UniversalPayItemModel item) {
        // If no subject is set, the tap is dropped.
        if (view.actionSubject != null) {
            view.actionSubject.onNext(new ViewEvent.ChannelEvent(item.id));
        }
    }
}
