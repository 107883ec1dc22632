/*
 * Names each input the login page can ask for, one at a time.
 */
package com.didi.unifylogin.utils;

/**
 * The states of the login page: what it asks for.
 */
public enum LoginState {
    STATE_INPUT_PHONE,
    STATE_CODE,
    STATE_ID_CARD,
    STATE_SET_PASSWORD,
    STATE_BIND_THIRD_PHONE
}
