/*
 * Callbacks a login page gives its presenter: access to the scene and login type, delivery of a
 * successful login, state switches and transitions, a loading indicator, and a notice that actions
 * have loaded.
 */
package com.didi.unifylogin.base.login;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;

public interface LoginView {
    void setScene(LoginScene scene);
    void onLoginSuccess(BaseLoginSuccessResponse response);

    void switchState(LoginState state);
    void showLoading();
    void dismissLoading();

    void onActionsLoaded();
    void transitTo(LoginState state);

    LoginScene getScene();
    int getLoginType();
}
