/*
 * Defines what a presenter may ask of a login page: report and change the state it shows, block
 * input while a request runs, show errors, dialogs and page actions, and close once done.
 */
package com.didi.unifylogin.base.view.page;

import android.app.Activity;
import android.view.View;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.List;

/**
 * A page of the login SDK as its presenter drives it.
 */
public interface LoginPageView {

    /** The state the page shows now. */
    LoginState getNowState();

    Activity getActivity();

    void showState(LoginState state);

    /**
     * Marks a request as running until dismissLoading; the login page disables its next button
     * meanwhile.
     */
    void showLoading();

    void dismissLoading();

    /** A short message (toast). */
    void showFailMessage(String message);

    /** An error under the input. */
    void showError(int resId);

    void showError(String message);

    void showDialog(String title, String message, String positive, String negative,
                    View.OnClickListener positiveListener, View.OnClickListener negativeListener);

    void showActions(List<ActionResponse.Action> actions);

    /** The page actions could not be fetched. */
    void onFetchFailed(int code);

    /** The page's job is done (signed in, number or password changed): it closes. */
    void onLoginCompleted();
}
