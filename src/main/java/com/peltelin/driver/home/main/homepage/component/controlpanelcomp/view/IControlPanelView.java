/*
 * Declares what the control panel's presenter may ask of its view: the two button listeners, the
 * online, offline and link-state looks, the tips, the start button's text and enabled state, and
 * lifecycle calls.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.view.View;

/**
 * The home page's control panel: the start (go online) and go-offline buttons and the driver's
 * listening state.
 */
public interface IControlPanelView {

    void setOnStartOnlineListener(View.OnClickListener listener);

    void setOnGoOfflineListener(View.OnClickListener listener);

    void showOnline();

    void showOffline();

    /** The online state the push link reports (link up while online). */
    void showOnlineState();

    /** The offline state the push link reports (link down). */
    void setOfflineState();

    /** Back to the plain online view after going online. */
    void resetStartOffView();

    void showListenerMode();

    void showStartCarRequest();

    void refreshListenButtonText();

    void setShowModeChange(boolean show);

    void setDriverRegisterStatus(boolean isRegister);

    /**
     * The three onView calls follow the screen's start, resume and stop, in that order.
     */
    void onViewStart();

    void onViewResume();

    void onViewStop();
}
