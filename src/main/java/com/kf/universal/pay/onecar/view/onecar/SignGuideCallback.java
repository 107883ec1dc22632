/*
 * Receives a sign's outcome. Only a success marks the guide as signed and asks for a new bill, and
 * the callback always returns Unit as Kotlin function types require.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.onecar.manager.impl.ViewEvent;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A sign started from the panel succeeded: the channel is signed and the bill is fetched again.
 */
class SignGuideCallback implements Function1<Boolean, Unit> {
    final UniversalPayOneCarView view;
    final SignGuideModel item;

    SignGuideCallback(UniversalPayOneCarView view, SignGuideModel item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public Unit invoke(Boolean success) {
        // A null or false outcome does nothing.
        if (Boolean.TRUE.equals(success)) {
            // pay() checks this flag before offering the guide dialog.
            item.isSigned = true;
            if (view.actionSubject != null) {
                view.actionSubject.onNext(ViewEvent.RefreshEvent.INSTANCE);
            }
        }
        return Unit.INSTANCE;
    }
}
