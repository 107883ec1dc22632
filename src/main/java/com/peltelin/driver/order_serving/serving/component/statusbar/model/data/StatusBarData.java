/*
 * Sends the status-message request for an order and state, keeps the message of the latest
 * successful answer and passes it to the registered callback. A fetch may also carry its own
 * callback, which hears of success before the registered one and is the only one told of failure.
 * Release drops the registered callback and cancels the latest request.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

/**
 * The status messages of the order being served, fetched from the backend for an order state;
 * each answer goes to the fetch's callback, and its message to the data's callback (to play).
 */
public class StatusBarData {

    public static final String PATH_MSG_BOX = "dGetMsgBox/index";

    /** Told of each status message fetched. */
    public interface Callback {
        void onMsgBox(MsgBoxData.GetMsgBox msgBox);
    }

    private Callback callback;
    private MsgBoxData.GetMsgBox last;
    /**
     * Holds the handle of the latest request only, since each fetch overwrites it.
     */
    private Object pending;

    public void reset() {
        last = null;
        callback = null;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The order entered a new state of its own (e.g. the end charge): the messages are asked again. */
    public void update(int orderState, String oid) {
        fetch(orderState, oid, null);
    }

    public void fetch(int orderState, String oid, NetCallback<MsgBoxData> fetchCallback) {
        pending = NetClient.getInstance().send(new NetRequest.Builder()
                .path(PATH_MSG_BOX)
                .param("oid", oid)
                .param("order_state", orderState)
                .build(), new NetCallback<MsgBoxData>() {
            @Override
            public void onSuccess(String tag, MsgBoxData response) {
                // Set before either callback runs, so a fetch callback that calls getLast sees
                // this answer's message. A null answer or null data clears it.
                last = response == null ? null : response.data;
                if (fetchCallback != null) {
                    fetchCallback.onSuccess(tag, response);
                }
                // A null message is never passed on.
                if (callback != null && last != null) {
                    callback.onMsgBox(last);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                // A failure keeps the last message and never reaches the registered callback.
                if (fetchCallback != null) {
                    fetchCallback.onFailure(tag, response);
                }
            }
        });
    }

    public MsgBoxData.GetMsgBox getLast() {
        return last;
    }

    public void release() {
        callback = null;
        NetClient.getInstance().cancel(pending);
    }
}
