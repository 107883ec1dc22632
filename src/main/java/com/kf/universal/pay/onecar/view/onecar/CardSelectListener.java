/*
 * Turns a card tap into a CardEvent on the panel's subject, where the manager records the good and
 * refetches the bill.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.onecar.manager.impl.ViewEvent;

/**
 * A good taken or dropped on the panel's card: the manager re-prices the bill.
 */
class CardSelectListener implements ICardView.CardListener {
    final UniversalPayOneCarView view;

    CardSelectListener(UniversalPayOneCarView view) {
        this.view = view;
    }

    @Override
    public void onClick(String goodsId, int selected) {
        // If no subject is set, the tap is dropped.
        if (view.actionSubject != null) {
            view.actionSubject.onNext(new ViewEvent.CardEvent(goodsId, selected));
        }
    }
}
