/*
 * A plain mutable holder, one per LoginPresenter. next() writes the number and code as the pages
 * go by, the sign-in methods set the login type, and the request builders read the values back.
 * The defaults are a code login in SCENE_CODE_LOGIN. Nothing here clears the number or code, so
 * they carry over from state to state.
 */
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * What the login page has gathered so far, carried from state to state: the scene, the number,
 * the code and the login type.
 */
public class LoginMessenger {
    /**
     * The values LoginPresenter sets: 1 for a code sign-in and 2 for a third-party token.
     */
    public static final int LOGIN_TYPE_CODE = 1;
    public static final int LOGIN_TYPE_THIRD_PARTY = 2;

    private LoginScene loginScene = LoginScene.SCENE_CODE_LOGIN;
    private String cell;
    private String code;
    private int loginType = LOGIN_TYPE_CODE;

    public LoginScene getLoginScene() {
        return loginScene;
    }

    public void setLoginScene(LoginScene loginScene) {
        this.loginScene = loginScene;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
