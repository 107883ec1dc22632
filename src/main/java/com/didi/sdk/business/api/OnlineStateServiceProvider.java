/*
 * Declares the online-state contract: reading the state, going online or switching, applying a
 * server response, the end-off and start-off intercept steps, state refreshes for a reason, and
 * listeners. Nested types carry the data. StateReason names why a refresh happens, and Params
 * wraps a requested state code. The response classes mirror server replies whose intercept data
 * and dialog drive the end-off path.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;

/**
 * Provider interface of {@link OnlineStateService}: the driver's online (listening) state, with
 * its requests, responses and listener.
 */
public interface OnlineStateServiceProvider {

    boolean isOnline();

    void goOnline();

    /**
     * Goes offline when online and online when offline.
     */
    void switchOnlineState();

    void setOnlineState(Params params);

    /**
     * Applies the state a set-online-status response asks for.
     */
    void setOnlineStatus(SetOnlineStatusResponse response);

    /**
     * Sends the end-off request after an intercept was accepted.
     */
    void endOffIntercept(Params request);

    void updateState(StateReason reason);

    /**
     * Start-off was intercepted and the driver accepted it.
     */
    void startOffIntercepted();

    /**
     * Added listeners receive the four events of OnlineStateListener.
     */
    void addListener(OnlineStateListener listener);

    void removeListener(OnlineStateListener listener);

    /**
     * Online state changes; every method has an empty body.
     */
    interface OnlineStateListener {
        /**
         * Default empty bodies let a listener override only the events it cares about; bySystem
         * and extra arrive as the provider passes them.
         */
        default void onStartOff(boolean bySystem, Bundle extra) {
        }

        default void onEndOff(boolean bySystem, Bundle extra) {
        }

        default void onOnlineSuccess(boolean bySystem, Bundle extra) {
        }

        default void onOnlineFailure(boolean bySystem, Bundle extra) {
        }
    }

    /**
     * Why the online state is updated.
     */
    final class StateReason {
        private final String name;

        /**
         * The constructor is private, so reasons come only from the factory methods here and in
         * OnlineState. Each call creates a new object and equals is not overridden, so compare
         * reasons by getName, not by identity.
         */
        private StateReason(String name) {
            this.name = name;
        }

        public static StateReason orderDiscarded() {
            return new StateReason("order_discarded");
        }

        public static StateReason faceVerifyFailed() {
            return new StateReason("face_verify_failed");
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Cannot be instantiated; it only hands out the online_state reason.
     */
    final class OnlineState {
        private OnlineState() {
        }

        /**
         * The reason that asks for the current online state again.
         */
        public static StateReason getOnlineState() {
            // Its name is online_state; like the other reasons, a new object is returned on every
            // call.
            return new StateReason("online_state");
        }
    }

    /**
     * A request for an online state.
     */
    final class Params {
        public final int state;

        private Params(int state) {
            this.state = state;
        }

        /**
         * The state code is stored as given, with no range check.
         */
        public static Params build(int state) {
            return new Params(state);
        }
    }

    interface RequestFactory {
        Params endOffRequest();
    }

    class GetOnlineStatusResponse {
        public int errno;
        public Data data;

        public static class Data {
            /**
             * 1 forces the driver offline.
             */
            public int needOffline;
            /**
             * 1 when online.
             */
            public int isOnline;
        }
    }

    /**
     * isRecordPermission is a boolean, unlike the int flags of GetOnlineStatusResponse.
     */
    class GetOnlineResponse {
        public GetOnlineData data;

        public static class GetOnlineData {
            public boolean isRecordPermission;
        }
    }

    class SetOnlineStatusResponse {
        public InterceptData interceptData;
        public SetOnlineStatusData data;
        /** The intercept dialog to show with interceptData. */
        public DialogServiceProvider.DialogInfo dialog;
        /** The server's message, shown with data's urls. */
        public String errmsg;

        public static class InterceptData {
            /**
             * 1 sends the end-off request when the intercept is accepted.
             */
            public int type;
        }

        public static class SetOnlineStatusData {
            public String left_url;
            public String right_url;
            public String left_text;
            public String right_text;
        }
    }
}
