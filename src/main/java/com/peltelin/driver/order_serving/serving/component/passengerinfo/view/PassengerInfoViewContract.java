/*
 * Defines what the passenger panel's presenter may do to its view: hand it the action listener,
 * release it, and set its texts and the visibility of its tag, message, contact and cancel parts.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.PassengerActionListener;

/**
 * The passenger panel: address, status, tag, status message, contact and cancel buttons.
 */
public interface PassengerInfoViewContract extends IView {
    void setPresenter(PassengerActionListener presenter);

    void release();

    void setNaving(boolean naving);

    void setMsgBoxTextVisibility(boolean visible);

    void setAddress(String address);

    /**
     * PassengerInfoView reads expireTime as seconds and treats zero or less as no expiry.
     */
    void setTag(String icon, String text, long expireTime);

    void setCancelBtnVisibility(int visibility);

    void setCancelButton(String text, String url, int enableCount);

    void setStatusText(String text);

    void setContactButton(IMServiceProvider.ContactBtnControlInfo info);

    void setIMSessionId(String sessionId);

    void showStatusMsg(Object tagEntity, CharSequence text);
}
