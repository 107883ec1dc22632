/*
 * Besides the plain showToast call, declares a factory for custom toast layouts and the holder of
 * the three views such a layout exposes.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Provider interface of {@link ToastService}.
 */
public interface ToastServiceProvider {

    void showToast(String text);

    /**
     * Makes the views of a custom toast.
     */
    interface ToastViewFactory {
        ToastViews create(Context context);
    }

    /**
     * The views of a toast: the whole view, its text and its icon (null when it has none).
     */
    class ToastViews {
        public final View contentView;
        public final TextView textView;
        public final ImageView iconView;

        /**
         * Stores the references as given, without null checks; only iconView is described as
         * possibly null.
         */
        public ToastViews(View contentView, TextView textView, ImageView iconView) {
            this.contentView = contentView;
            this.textView = textView;
            this.iconView = iconView;
        }
    }
}
