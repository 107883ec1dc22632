/*
 * Keeps the driver's online flag and the listeners that hear its changes in one process-wide
 * instance. Every method reaches that state through getInstance(), so an instance built by the
 * service registry behaves the same as the singleton. A switch goes through setOnlineState, which
 * drops it while InterceptStatus says a dialog is open; send then posts the wanted state. A reply
 * holding an intercept or a notice goes to setOnlineStatus for a dialog, and any other reply makes
 * requestStatus fetch the current state. Listeners only hear changes through updateStatus, which
 * can also push the state to the server.
 */
package com.didi.sdk.business.carstatus;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.view.dialog.KfDialog;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's online state (出车/收车), the provider of OnlineStateService. A switch sends the
 * wanted state to the server; an accepted switch is followed by the get-online-status request,
 * whose answer {@link CarStateFlavor#handleGetOnlineResponse} applies; a refused switch toasts the
 * server's message. An answer that intercepts the switch shows its dialog: an intercept dialog answered through {@link StartOffInterceptCallback}
 * / {@link EndOffInterceptCallback}, else a {@link KfDialog} opening the answer's urls.
 */
public final class CarStatusManager implements OnlineStateServiceProvider {

    private static final String TAG = "CarStatusManager -> ";
    static final String PATH_SET_ONLINE_STATUS = "dSetOnlineStatus/index";
    static final String PATH_GET_ONLINE_STATUS = "dGetOnlineStatus/index";
    /**
     * Sent as the status parameter; updateStatus maps its boolean onto one of these two values.
     */
    public static final int STATE_OFFLINE = 0;
    public static final int STATE_ONLINE = 1;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        static final CarStatusManager instance = new CarStatusManager();
    }

    public static CarStatusManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Copy-on-write, so updateStatus can iterate while a listener adds or removes itself during
     * its own callback.
     */
    private final List<OnlineStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    private volatile boolean online;

    /** The registry makes the provider through this; it stands for the one instance. */
    public CarStatusManager() {
    }

    @Override
    public boolean isOnline() {
        // Reads the singleton's flag rather than this object's, so every instance gives the same
        // answer.
        return getInstance().online;
    }

    /** True while the driver is out (出车), the state the last answer gave. */
    public boolean isStartOff() {
        return getInstance().online;
    }

    /** The state the server gave; listeners hear a change. */
    public void setOnline(boolean online) {
        // Listeners hear only a real change, with from and reason 0 and bySystem false, and
        // nothing is sent to the server.
        updateStatus(online, 0, 0, false, false, false);
    }

    /**
     * Sets the state: from is who changed it, reason why; bySystem when the driver did not ask;
     * notifyServer also sends it to the server; force tells the listeners even when it is unchanged.
     */
    public void updateStatus(boolean online, int from, int reason, boolean bySystem,
                             boolean notifyServer, boolean force) {
        CarStatusManager self = getInstance();
        // Compared before the write. For example, false to true is a change and calls onStartOff;
        // true to true with force false only logs and, if asked, notifies the server.
        boolean changed = self.online != online;
        self.online = online;
        Logger.getInstance().info(TAG + "updateStatus online=" + online + " from=" + from + " reason=" + reason);
        if (notifyServer) {
            // The server is told before the change check, so notifyServer sends the state even
            // when it did not change.
            self.send(online ? STATE_ONLINE : STATE_OFFLINE);
        }
        if (!changed && !force) {
            return;
        }
        // Listeners get who changed the state and why in a bundle, under the keys from and reason.
        Bundle extra = new Bundle();
        extra.putInt("from", from);
        extra.putInt("reason", reason);
        for (OnlineStateListener l : self.listeners) {
            if (online) {
                l.onStartOff(bySystem, extra);
            } else {
                l.onEndOff(bySystem, extra);
            }
        }
    }

    @Override
    public void goOnline() {
        setOnlineState(Params.build(STATE_ONLINE));
    }

    @Override
    public void switchOnlineState() {
        // The target is the opposite of the local flag, not of the server's state.
        setOnlineState(Params.build(isOnline() ? STATE_OFFLINE : STATE_ONLINE));
    }

    @Override
    public void setOnlineState(Params params) {
        if (params == null) {
            return;
        }
        // A request made while an intercept dialog is open is dropped, not queued.
        if (InterceptStatus.isIntercepting()) {
            Logger.getInstance().info(TAG + "intercept dialog open, switch skipped");
            return;
        }
        getInstance().send(params.state);
    }

    @Override
    public void endOffIntercept(Params request) {
        // Sends without checking the intercept flag, so the answer to an end-off intercept goes
        // out while the flag is still set; a null request means offline.
        getInstance().send(request == null ? STATE_OFFLINE : request.state);
    }

    @Override
    public void updateState(StateReason reason) {
        Logger.getInstance().info(TAG + "updateState " + (reason == null ? null : reason.getName()));
        // The reason is only logged; every call fetches the server's state again.
        getInstance().requestStatus();
    }

    @Override
    public void startOffIntercepted() {
        Logger.getInstance().info(TAG + "start-off intercepted");
        // Clears the flag first so later switches are sent again, then marks the driver offline as
        // a system change without telling the server.
        InterceptStatus.setIntercepting(false);
        updateStatus(false, 0, 0, true, false, false);
    }

    @Override
    public void setOnlineStatus(SetOnlineStatusResponse response) {
        if (response == null) {
            return;
        }
        Activity activity = ContextProviderService.getInstance().getTopActivity();
        // With no foreground activity no dialog can be shown, so the answer is dropped and the
        // intercept flag stays as it was.
        if (activity == null) {
            return;
        }
        if (response.interceptData != null) {
            // Set before the dialog is shown, so switches stay blocked while it is up; it is
            // cleared below if the dialog could not be shown.
            InterceptStatus.setIntercepting(true);
            DialogServiceProvider.DialogInfo info = response.dialog != null ? response.dialog : new DialogServiceProvider.DialogInfo();
            // Being online means this switch was going offline, so the end-off callback gets the
            // intercept data; otherwise the switch was going online.
            DialogServiceProvider.ButtonClickCallback callback = isOnline()
                    ? new EndOffInterceptCallback(response.interceptData)
                    : new StartOffInterceptCallback();
            // A null from showDialog means nothing is on screen, so the flag is cleared; otherwise
            // every later switch would be skipped.
            if (DialogManager.getInstance().showDialog(activity, info, callback) == null) {
                InterceptStatus.setIntercepting(false);
            }
        } else if (response.data != null) {
            SetOnlineStatusResponse.SetOnlineStatusData data = response.data;
            KfDialog dialog = new KfDialog(activity);
            // Two buttons are shown only when both urls are present. For example, left_url set and
            // right_url empty gives a single button labelled with left_text.
            boolean both = !TextUtils.isEmpty(data.left_url) && !TextUtils.isEmpty(data.right_url);
            dialog.setMessage(response.errmsg);
            if (both) {
                dialog.setButtons(data.left_text, data.right_text);
                dialog.setListener(new OldDialogListener(data, dialog, activity));
            } else {
                // One button: it opens whichever url the answer has.
                dialog.setButtons(TextUtils.isEmpty(data.right_url) ? data.left_text : data.right_text, null);
                // The boolean tells the listener whether the right url is the one to open.
                dialog.setListener(new InfoDialogListener(!TextUtils.isEmpty(data.right_url), data, activity, dialog));
            }
            dialog.show();
        }
    }

    @Override
    public void addListener(OnlineStateListener listener) {
        // A listener is kept only once, and null is ignored.
        if (listener != null && !getInstance().listeners.contains(listener)) {
            getInstance().listeners.add(listener);
        }
    }

    @Override
    public void removeListener(OnlineStateListener listener) {
        getInstance().listeners.remove(listener);
    }

    private void send(int state) {
        NetRequest request = new NetRequest.Builder()
                .path(PATH_SET_ONLINE_STATUS)
                .param("status", state)
                .callbackThread(ThreadType.MAIN)
                .build();
        NetClient.getInstance().send(request, new NetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                // The raw body is parsed here into the outer envelope; a null result ends handling
                // with nothing done.
                SetReply reply = NetClient.getInstance().getGson().fromJson(response, SetReply.class);
                if (reply == null) {
                    return;
                }
                SetOnlineStatusResponse data = reply.data;
                // Only an intercept or a notice needs a dialog. Any other reply is followed by
                // fetching the state, whose answer CarStateFlavor applies.
                if (data != null && (data.interceptData != null || data.data != null)) {
                    // The dialog shows the inner errmsg, so the envelope's message fills it in
                    // when the inner one is missing.
                    if (data.errmsg == null) {
                        data.errmsg = reply.errmsg;
                    }
                    setOnlineStatus(data);
                } else {
                    requestStatus();
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                Logger.getInstance().info(TAG + "set online status failed " + response);
                // The server's message, such as the reason a switch was refused, is shown to the
                // driver as it came.
                ToastService.getInstance().showToast(response.errmsg);
            }
        });
    }

    private void requestStatus() {
        NetRequest request = new NetRequest.Builder()
                .path(PATH_GET_ONLINE_STATUS)
                .callbackThread(ThreadType.MAIN)
                .build();
        NetClient.getInstance().send(request, new NetCallback<String>() {
            @Override
            public void onSuccess(String tag, String response) {
                // The parsed answer is handed on as it is; applying it is left to CarStateFlavor.
                CarStateFlavor.handleGetOnlineResponse(NetClient.getInstance().getGson()
                        .fromJson(response, GetOnlineStatusResponse.class));
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                Logger.getInstance().info(TAG + "get online status failed " + response);
            }
        });
    }

    /**
     * The set-online-status answer: errno, errmsg and, when the switch is intercepted, the intercept
     * (interceptData with its dialog) or the urls of a notice (data).
     */
    static final class SetReply {
        /**
         * Field names match the reply's JSON keys, because Gson binds fields by name.
         */
        int errno;
        String errmsg;
        SetOnlineStatusResponse data;
    }
}
