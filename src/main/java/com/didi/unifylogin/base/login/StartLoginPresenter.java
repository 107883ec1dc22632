/*
 * Presenter whose login entry point transits to whatever state the view currently reports, so the
 * view's state decides the first page shown.
 */
package com.didi.unifylogin.base.login;

import android.content.Context;

public class StartLoginPresenter<V extends com.didi.unifylogin.base.view.page.LoginPageView> extends LoginPresenter<V>
        implements StartLoginView {
    public StartLoginPresenter(V v, Context context) {
        super(v, context);
    }

    @Override
    public void startLogin() {
        transitTo(view.getNowState());
    }
}
