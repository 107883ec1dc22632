/*
 * Defines the contract for showing dialogs and loading dialogs, together with the data types that
 * describe them. A caller builds a DialogInfo, usually with DialogInfo.Builder and
 * DialogButtonInfo.Builder, and hands it to showDialog with a ButtonClickCallback. The provider
 * reports each button tap back through that callback with the button's type, scheme type and key.
 * InterceptCallbackAdapter turns those taps into accept or refuse calls. DialogInfo and its nested
 * types are Serializable so they can travel in fragment arguments, while the callback fields are
 * transient and come back null after serialization.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provider interface of {@link DialogManager}, with the dialog description and its callbacks.
 */
public interface DialogServiceProvider {

    /**
     * Shows the dialog described by info on activity; a tap on a button calls callback. A non-null
     * factory makes the dialog fragment, else the default one is used.
     *
     * @return the dialog shown, or null when none could be shown
     */
    DialogFragment showDialog(Activity activity, DialogInfo info, ButtonClickCallback callback, DialogFactory factory);

    /**
     * Takes no DialogFactory, so the choice of dialog fragment is left to the provider.
     */
    DialogFragment showDialog(Activity activity, DialogInfo info, ButtonClickCallback callback);

    /**
     * Has no callback parameter; the only callback slot left is the transient btnClickCallback
     * field on info.
     */
    DialogFragment showDialog(Context context, DialogInfo info);

    LoadingDialog showLoadingDialog(Activity activity, String msg, boolean cancelable);

    /**
     * Makes a loading dialog for activity without showing it.
     */
    LoadingDialog createLoadingDialog(Activity activity, String msg);

    /**
     * Targets the loading dialog of one given activity, whereas dismissLoading below takes no
     * activity.
     */
    void dismissLoadingDialog(Activity activity);

    void dismissLoading();

    void dismissAll();

    void showPermissionDialog(Activity activity);

    /**
     * Tap on a dialog button.
     */
    interface ButtonClickCallback {
        /**
         * @param buttonType the button's type (1 positive, 2 negative, 3 keeps the dialog open)
         * @param schemeType the button's scheme type, -1 when it carried a url
         * @param key        the button's key
         */
        void onClick(int buttonType, int schemeType, String key);
    }

    /**
     * Makes the dialog fragment for a dialog description.
     */
    interface DialogFactory {
        DialogFragment createDialog(DialogInfo info);
    }

    /**
     * Reports submit and cancel of a dialog tied to an order, passing the order id, a payload and
     * a key.
     */
    interface DialogListener {
        void onSubmit(String dialogOrderId, Object data, String key);

        void onCancel(String dialogOrderId, Object data, String key);
    }

    /**
     * Has the same three arguments as DialogListener, but reports an accept or refuse outcome
     * instead.
     */
    interface InterceptCallback {
        void onAccess(String dialogOrderId, Object data, String key);

        void onRefuse(String dialogOrderId, Object data, String key);
    }

    /**
     * Intercept callback with empty bodies, usable as a button callback: a tap on a button of type 1
     * accepts with the button's key, any other button refuses.
     */
    abstract class InterceptCallbackAdapter<T> implements ButtonClickCallback {

        /**
         * Both hooks are empty by default, so a subclass overrides only the outcome it needs.
         * These mirror InterceptCallback but take a typed T and do not implement that interface,
         * so an adapter cannot be passed where an InterceptCallback is expected.
         */
        public void onAccess(String dialogOrderId, T data, String key) {
        }

        public void onRefuse(String dialogOrderId, T data, String key) {
        }

        @Override
        public void onClick(int buttonType, int schemeType, String key) {
            // Only type 1 accepts; types 2 and 3 and any unknown type all refuse, and schemeType
            // is ignored. For example, a tap on a type 3 button that keeps the dialog open still
            // calls onRefuse.
            if (buttonType == 1) {
                // The order id and data are always passed as null here, because a button tap
                // carries only a key; T never receives a value through this path.
                onAccess(null, null, key);
            } else {
                onRefuse(null, null, key);
            }
        }
    }

    /**
     * A handle to one loading dialog; each show variant returns the Dialog it displays.
     */
    interface LoadingDialog {
        /**
         * The dialog shown, or null.
         */
        Dialog getInstance();

        Dialog show();

        Dialog show(String message);

        /**
         * Shows the dialog and closes it after autoDismiss milliseconds (0: stays).
         */
        Dialog show(long autoDismiss);

        void dismiss();

        boolean isShowing();
    }

    /**
     * Description of a dialog. Serializable so a dialog fragment can keep it in its arguments; the
     * callbacks are not serialized.
     */
    class DialogInfo implements Serializable {

        public String title;
        public String content;
        public String icon;
        /**
         * Colour of the highlighted parts of title and content; empty for the app's default.
         */
        public String highColor;
        public String linkText;
        public String link;
        /**
         * Text spoken when the dialog shows.
         */
        public String pageShowTts;
        /**
         * Neither gravity field is given a default here, so each stays 0 unless it is set.
         */
        public int titleGravity;
        public int contentGravity;
        /**
         * 1 shows the close button.
         */
        public int showHeader;
        /**
         * 1 lays out the second button beside the first.
         */
        public int buttonLayout;
        /**
         * Time the dialog stays, in milliseconds; 0 or less: no countdown.
         */
        public int showTime;
        /**
         * Defaults to false unless it is set directly or through Builder.setCancelable.
         */
        public boolean cancelable;
        /**
         * Starts as an empty list so addButton can append without a null check; buttons stay in
         * the order they were added.
         */
        public List<DialogButtonInfo> button = new ArrayList<>();
        public TrackEvent pageShowEvent;
        /**
         * pageShowEvent is set through Builder.setTrackEvent, but pageCloseEvent has no builder
         * setter and must be assigned directly.
         */
        public TrackEvent pageCloseEvent;

        /**
         * Because both callbacks are transient, they come back null once the info is serialized
         * and restored, for example from fragment arguments, and must be set again.
         */
        public transient CloseClickCallBack closeClickCallBack;
        public transient ButtonClickCallback btnClickCallback;

        /**
         * Tap on the close button.
         */
        public interface CloseClickCallBack {
        }

        /**
         * A tracking event: an id and its attributes.
         */
        public static class TrackEvent implements Serializable {
            public String id;
            /**
             * Declared as a HashMap rather than a Map so the field's type is Serializable. Each
             * value must itself be serializable for the event to serialize.
             */
            public HashMap<String, Object> params = new HashMap<>();

            /**
             * This is the only constructor, so an id is always passed, though it may be null.
             */
            public TrackEvent(String id) {
                this.id = id;
            }

            /**
             * Returns the live map rather than a copy, so callers add attributes by putting
             * entries into it.
             */
            public Map<String, Object> getParams() {
                return params;
            }
        }

        /**
         * A button's type, scheme_type and key are the values that reach
         * ButtonClickCallback.onClick when it is tapped.
         */
        public static class DialogButtonInfo implements Serializable {
            /**
             * 1 positive, 2 negative, 3 keeps the dialog open after the tap.
             */
            public int type;
            public int scheme_type;
            public String key;
            public String url;
            public String text;
            public boolean is_highlight;
            /**
             * Closes the dialog on a tap.
             */
            public boolean dismiss;
            /**
             * Closes the dialog by itself.
             */
            public boolean autoDismiss;
            public TrackEvent clickEvent;
            /**
             * The Builder has no setter for extraInfo, scheme_type, key or url, so those fields
             * must be assigned directly.
             */
            public ExtraInfo extraInfo;

            /**
             * Face check started by the button.
             */
            public static class ExtraInfo implements Serializable {
                public int faceBizCode;
                public String faceSessionId;
            }

            public static class Builder {
                /**
                 * The builder fills a single instance, and build returns that same object. Calling
                 * build twice gives the same button, and any setter used after build changes the
                 * button already handed out.
                 */
                private final DialogButtonInfo info = new DialogButtonInfo();

                public Builder setType(int type) {
                    info.type = type;
                    return this;
                }

                public Builder setText(String text) {
                    info.text = text;
                    return this;
                }

                public Builder setHighlighted(boolean highlighted) {
                    info.is_highlight = highlighted;
                    return this;
                }

                public Builder setDismiss(boolean dismiss) {
                    info.dismiss = dismiss;
                    return this;
                }

                public Builder setAutoDismiss(boolean autoDismiss) {
                    info.autoDismiss = autoDismiss;
                    return this;
                }

                public Builder setTrackEvent(TrackEvent clickEvent) {
                    info.clickEvent = clickEvent;
                    return this;
                }

                public DialogButtonInfo build() {
                    return info;
                }
            }
        }

        public static class Builder {
            /**
             * Follows the same single-instance rule as the button builder: build hands out the
             * object being filled, not a copy.
             */
            private final DialogInfo info = new DialogInfo();

            public Builder setTitle(String title) {
                info.title = title;
                return this;
            }

            public Builder setContent(String content) {
                info.content = content;
                return this;
            }

            /**
             * Appends without any check, so a null button is stored as it is.
             */
            public Builder addButton(DialogButtonInfo button) {
                info.button.add(button);
                return this;
            }

            /**
             * The event tracked when the dialog shows.
             */
            public Builder setTrackEvent(TrackEvent pageShowEvent) {
                info.pageShowEvent = pageShowEvent;
                return this;
            }

            public Builder setCancelable(boolean cancelable) {
                info.cancelable = cancelable;
                return this;
            }

            public DialogInfo build() {
                return info;
            }
        }
    }
}
