/*
 * Login view contract extended with a single startLogin entry point.
 */
package com.didi.unifylogin.base.login;

public interface StartLoginView extends LoginView {
    void startLogin();
}
