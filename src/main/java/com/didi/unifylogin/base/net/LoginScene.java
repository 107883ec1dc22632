/*
 * Numbers the reasons a login page can open; getCode gives the number that is sent and logged, and
 * of maps a number back.
 */
package com.didi.unifylogin.base.net;

/**
 * Why the login page is open; the code is what the sign-in host and the log see.
 */
public enum LoginScene {
    SCENE_CODE_LOGIN(1),
    SCENE_REGISTER(2),
    SCENE_THIRD_ONE_BIND_LOGIN(3),
    SCENE_UPDATE_PHONE(4),
    SCENE_UPDATE_PASSWORD(5);

    private final int code;

    LoginScene(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The scene of a code; the code login for any other. */
    public static LoginScene of(int code) {
        for (LoginScene scene : values()) {
            if (scene.code == code) {
                return scene;
            }
        }
        // Fallback: any number with no scene, such as 0 or 9, gives SCENE_CODE_LOGIN, so of never
        // returns null.
        return SCENE_CODE_LOGIN;
    }
}
