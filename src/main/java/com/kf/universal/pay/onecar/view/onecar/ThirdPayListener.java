/*
 * Passes a third-party channel tap to the manager as a ChannelEvent, and passes a sign-guide
 * request to the panel, which posts it to run later.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.onecar.manager.impl.ViewEvent;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

/**
 * A third-party channel tapped on the panel: the manager checks it, and a channel still to be
 * signed gets its sign guide.
 */
class ThirdPayListener implements UniversalPayThirdView.ThirdListener {
    final UniversalPayOneCarView view;

    ThirdPayListener(UniversalPayOneCarView view) {
        this.view = view;
    }

    @Override
    public void onSelect(UniversalPayItemModel item) {
        if (view.actionSubject != null) {
            // If no subject is set, the tap is dropped.
            view.actionSubject.onNext(new ViewEvent.ChannelEvent(item.id));
        }
    }

    @Override
    public void onSignGuide(int channelId, SignGuideModel model) {
        // editOnly is false, so the guide shows whenever the model is not null.
        view.postSignGuide(channelId, model, false);
    }
}
