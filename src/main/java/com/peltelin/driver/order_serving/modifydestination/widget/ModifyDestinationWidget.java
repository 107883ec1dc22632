/*
 * Shows the driver a passenger's request to change the destination and sends back the driver's
 * accept or reject answer. The presenter listens on the local broadcast manager for the
 * passenger-change action from onCreate until onDestroy. A parsed model that needs a reply becomes
 * the open request: its new address is shown and the listener hears onModifyStart. The accept and
 * reject buttons both go through reply, which answers the open request once. When that request
 * comes back, successful or failed, the listener hears onModifyEnd.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.api.ModifyDestinationApi;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;

/**
 * The destination change the passenger asks for: shown over the passenger panel (the listener is
 * told of its start and end) until the driver replies ({@code dUpdateDestReply}, role driver).
 */
public class ModifyDestinationWidget extends BaseComponent<ModifyDestinationViewComponent, ModifyDestinationWidget.Presenter> {

    /** A destination change is being answered, or is over. */
    public interface ModifyListener {
        void onModifyStart();

        void onModifyEnd();
    }

    /**
     * May be null; every call made on it in the presenter is guarded by a null check.
     */
    private final ModifyListener listener;

    public ModifyDestinationWidget(ModifyListener listener) {
        this.listener = listener;
    }

    @Override
    protected ModifyDestinationViewComponent onCreateView(Context context, android.view.ViewGroup container, String contextId) {
        return new ModifyDestinationViewComponent(context);
    }

    @Override
    protected Presenter onCreatePresenter(Context context, String contextId) {
        return new Presenter(context, listener);
    }

    @Override
    protected void onBindViewPresenter(ModifyDestinationViewComponent view, Presenter presenter) {
        // Both buttons share one reply path and differ only in the accept status passed; a tap
        // with no open request does nothing (see reply).
        view.accept.setOnClickListener(v -> presenter.reply(ModifyDestinationApi.ACCEPT_STATUS_ACCEPT));
        view.reject.setOnClickListener(v -> presenter.reply(ModifyDestinationApi.ACCEPT_STATUS_REJECT));
    }

    public static class Presenter extends IPresenter<ModifyDestinationViewComponent> {
        private final ModifyListener listener;
        private final ModifyDestinationApi api = new ModifyDestinationApi();
        /**
         * The open request awaiting an answer, set by the receiver and cleared by reply, so null
         * means there is nothing to answer; a newer broadcast that needs a reply replaces it.
         */
        private ModifyDestinationResultModel asked;
        /**
         * Handle of the last reply request, kept so onDestroy can cancel it.
         */
        private Object pending;

        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ModifyDestinationResultModel model = ModifyDestinationHelper.parseFromIntent(intent);
                // Broadcasts that fail to parse or need no reply are ignored, leaving the panel
                // and the listener untouched.
                if (model != null && model.needReply) {
                    asked = model;
                    mView.show(model.toAddress);
                    if (listener != null) {
                        listener.onModifyStart();
                    }
                }
            }
        };

        Presenter(Context context, ModifyListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Registered on the application context's manager and removed in onDestroy with the
            // same receiver instance; the two calls must stay paired or the receiver outlives the
            // presenter.
            LocalBroadcastManager.getInstance(DriverApplication.getContext())
                    .registerReceiver(receiver, new IntentFilter(ModifyDestinationHelper.ACTION_MODIFIED_BY_PASSENGER));
        }

        @Override
        protected void onDestroy() {
            LocalBroadcastManager.getInstance(DriverApplication.getContext()).unregisterReceiver(receiver);
            // Cancels the outstanding reply through the handle kept in reply.
            api.cancelRequest(pending);
        }

        void reply(int acceptStatus) {
            ModifyDestinationResultModel model = asked;
            if (model == null) {
                return;
            }
            // Cleared before sending, so a second tap while the answer is in flight stops at the
            // null check above instead of answering twice.
            asked = null;
            // The answer names the order and the change by the model's oid and updateId, and it is
            // always sent with ROLE_DRIVER.
            pending = api.replyModifyDestination(model.oid, model.updateId, acceptStatus, ModifyDestinationApi.ROLE_DRIVER,
                    new NetRequestCallback<ModifyDestinationReplyResponse>() {
                        @Override
                        public void onReceiveResponse(String tag, ModifyDestinationReplyResponse response) {
                            end();
                        }

                        @Override
                        public void onReceiveError(String tag, BaseNetResponse response) {
                            // A failed reply is only logged; the request is not restored, so the
                            // panel still ends and nothing can be answered until a new broadcast
                            // arrives.
                            Logger.getInstance().info("ModifyDestination reply failed " + response);
                            end();
                        }
                    });
        }

        private void end() {
            if (listener != null) {
                listener.onModifyEnd();
            }
        }
    }
}
