/*
 * Plain holder that a fail view reads. ConfirmButton is an inner, non-static class, so it can only
 * be made through an ErrorMessage instance, and it keeps a reference to that instance.
 */
package com.kf.universal.pay.biz.model;

import android.view.View;

/**
 * What a fail view shows: the message, its code and the button under it.
 */
public class ErrorMessage {
    public String message;
    public int errorCode;
    public ConfirmButton confirmBtn;

    public class ConfirmButton {
        public final String text;
        public final View.OnClickListener listener;

        public ConfirmButton(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
