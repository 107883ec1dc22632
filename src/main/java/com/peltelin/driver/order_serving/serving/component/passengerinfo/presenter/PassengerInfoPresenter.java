/*
 * Drives the passenger-info panel during a trip. It reads the current order and renders the
 * address, tag, status text, and cancel and contact buttons; it plays or shows server message
 * boxes; and it starts calls, chats and cancellation. onCreate registers an ActionReceiver for
 * order broadcasts, resets the status bar data and renders the bar, and onDestroy releases the
 * view, unregisters that receiver and releases the status bar data. Between those two points,
 * broadcasts re-enter through orderState and the package-level refresh methods. Message boxes are
 * deduplicated by scene id, with spoken and displayed boxes tracked separately, and cancelling is
 * gated by the count stored at the last render.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMHelper;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.UrlVoicePlayer;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.PassengerActionListener;
import com.peltelin.driver.order_serving.api.OrderCancelApi;
import com.peltelin.driver.order_serving.api.PreCancelInfoApi;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarInfo;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarState;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoViewContract;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusBarData;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.CallUtil;
import com.peltelin.driver.util.ApolloLogger;
import com.peltelin.driver.util.StringUtils;

public class PassengerInfoPresenter extends
        IPresenter<PassengerInfoViewContract> implements
        PassengerActionListener {
    private static final String TAG = "BottomBarPresenter";

    private static final int STATUS_GET_PASSENGER = 1;
    private static final int STATUS_WAIT_PASSENGER = 2;

    /**
     * Trip phase sent with status requests: it is 1 until a change and 2 after the end-charge
     * broadcast, and ActionReceiver writes it directly.
     */
    int orderState = 1;
    private StatusBarData statusBarData;
    /**
     * The last played box and the last shown box, compared by sceneId so that a repeated scene is
     * neither spoken nor shown twice.
     */
    private MsgBoxData.GetMsgBox lastTtsMsgBox;
    private MsgBoxData.GetMsgBox lastStatusMsgBox;
    private String cancelButtonUrl;
    /**
     * Cancel limits copied from the order at each initBottomBar; cancelOrder refuses when the
     * count is zero or less.
     */
    private int cancelEnableCount;

    private BottomBarState bottomBarState;
    /**
     * Order stored by the last render; calling and the contact button read it and do nothing while
     * it is null.
     */
    private NOrderInfo orderInfo;
    private final BroadcastReceiver actionReceiver;

    public PassengerInfoPresenter(Context context) {
        super(context);
        this.statusBarData = new StatusBarData();
        // A single receiver instance lives as long as the presenter, so onDestroy unregisters the
        // same object that onCreate registered.
        this.actionReceiver = new ActionReceiver(this);
    }

    @Override
    protected void onInit() {
        // IM setup is skipped when the cache holds no order.
        NOrderInfo order = OrderCache.getInstance().getOrder();
        if (order != null) {
            IMHelper.getInstance().init(order);
        }
    }

    final void updateStatusBar() {
        NOrderInfo order;
        // Any failure while reading the current order is logged and treated as nothing to update.
        try {
            order = OrderManager.getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A null order means there is nothing to update.
        if (order == null) {
            return;
        }
        statusBarData.update(orderState, order.mOrderId);
    }

    final void fetchStatusMsg() {
        NOrderInfo order;
        try {
            order = OrderManager.getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.d("GGGGGG","===============getmsg=======");
        if (order == null) {
            return;
        }
        // The reply comes back through a StatusMsgCallback bound to this presenter, and the
        // request carries orderState as it is at call time.
        this.statusBarData.fetch(orderState, order.mOrderId, new StatusMsgCallback(this));
    }

    @Override // com.didi.sdk.business.view.base.IPresenter
    protected void onCreate(Bundle bundle) {
        this.mView.setPresenter(this);
        // Order matters here: the receiver is registered first, the status bar data is reset and
        // given its callback before anything can fetch, and the bottom bar is rendered before
        // updateContactButton, which needs the order that rendering stores.
        registerActionReceiver();
        initStatusBar();
        initBottomBar();
        updateContactButton();
    }

    @Override // com.didi.sdk.business.view.base.IPresenter
    protected void onDestroy() {
        this.mView.release();
        // This must unregister the same instance that registerActionReceiver added, or the
        // receiver keeps a reference to this presenter after it is destroyed.
        LocalBroadcastManager.getInstance(DriverApplication.getContext()).unregisterReceiver(this.actionReceiver);
        this.statusBarData.release();
    }

    private void registerActionReceiver() {
        // These five actions are exactly the ones ActionReceiver switches on, so adding one here
        // needs a matching case there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_status_pre_changed");
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_end_charge_success");
        intentFilter.addAction("action_cancel_trip");
        intentFilter.addAction("action_destination_modified_by_passenger");
        LocalBroadcastManager.getInstance(DriverApplication.getContext()).registerReceiver(this.actionReceiver, intentFilter);
    }

    private void initStatusBar() {
        this.statusBarData.reset();
        this.statusBarData.setCallback(new StatusBarCallback(this));
    }

    void playMsgBox(MsgBoxData.GetMsgBox msgBox) {
        if (isNewTtsBox(msgBox)) {
            this.lastTtsMsgBox = msgBox;
            Logger.getInstance().debug("StatusBarPresenter playTTS");
            Logger.getInstance().info("StatusBarPresenter playTTS");
            dispatchMsgBox(msgBox);
        }
    }

    private boolean isNewTtsBox(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return false;
        }
        // XOR with true negates the result: a box is new unless it shares the last played box's
        // sceneId. For example, with a last scene of 5, an incoming 5 gives false and an incoming
        // 7 gives true.
        return true ^ isSameScene(msgBox, this.lastTtsMsgBox);
    }

    private boolean isSameScene(MsgBoxData.GetMsgBox msgBox, MsgBoxData.GetMsgBox getMsgBox) {
        // A null on either side never counts as the same scene, so the first non-null box after
        // creation passes this check.
        return msgBox != null && getMsgBox != null && msgBox.sceneId == getMsgBox.sceneId;
    }

    private void dispatchMsgBox(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return;
        }
        // broadcast_type 0 speaks the tts text, 2 plays the audio at voiceUrl, and any other
        // value, say 1, has already been recorded as played but makes no sound.
        switch (msgBox.broadcast_type) {
            case 0:
                playTtsMsg(msgBox);
                return;
            case 2:
                playVoiceMsg(msgBox);
                return;
            default:
                return;
        }
    }

    private void playTtsMsg(MsgBoxData.GetMsgBox getMsgBox) {
        // When statistics_content is missing, empty strings are sent for both the event id and its
        // parameters instead of null.
        VoicePlayer.getInstance().playTts(getMsgBox.tts, 3, null, getMsgBox.statistics_content == null ? "" : getMsgBox.statistics_content.msg_event_id, getMsgBox.statistics_content == null ? "" : getMsgBox.statistics_content.statis_params);
    }

    private void playVoiceMsg(MsgBoxData.GetMsgBox getMsgBox) {
        UrlVoicePlayer.getInstance().play(getMsgBox.voiceUrl, 3, getMsgBox.statistics_content == null ? "" : getMsgBox.statistics_content.msg_event_id, getMsgBox.statistics_content == null ? "" : getMsgBox.statistics_content.statis_params);
    }

    final void showStatusMsg(MsgBoxData.GetMsgBox getMsgBox) {
        if (isStatusBoxNew(getMsgBox)) {
            this.lastStatusMsgBox = getMsgBox;
            Logger.getInstance().debug("StatusBarPresenter refreshStatusView");
            Logger.getInstance().info("StatusBarPresenter refreshStatusView");
            ((PassengerInfoViewContract)this.mView).showStatusMsg(getMsgBox.tagEntity, StringUtils.format(getMsgBox.text, true));
        }
    }

    private boolean isStatusBoxNew(MsgBoxData.GetMsgBox getMsgBox) {
        if (getMsgBox == null) {
            return false;
        }
        NOrderInfo order;
        try {
            order = OrderManager.getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A box whose status is behind the order's, such as status 3 while mStatus is 4, is stale
        // and ignored; otherwise it is new unless its sceneId matches the last shown box.
        if (getMsgBox.status < order.mStatus) {
            return false;
        }
        return true ^ isSameScene(getMsgBox, this.lastStatusMsgBox);
    }

    final void initBottomBar() {
        NOrderInfo order;
         try {
             order = OrderManager.getCurrentOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BottomBarInfo bottomBarInfo = new BottomBarInfo();
        bottomBarInfo.visible = true;
        // Without an order or its cancel info, the cancel fields keep the BottomBarInfo defaults.
        if (!(order == null || order.cancelOrderInfo == null)) {
            bottomBarInfo.cancelButtonText = order.cancelOrderInfo.mCancelButtonText;
            bottomBarInfo.cancelButtonUrl = order.cancelOrderInfo.mCancelButtonUrl;
            bottomBarInfo.cancelEnableCount = order.cancelOrderInfo.mCancelEnableCount;
        }
        // The cancel limits are stored even when rendering is skipped below, so cancelOrder uses
        // them either way.
        this.cancelButtonUrl = bottomBarInfo.cancelButtonUrl;
        this.cancelEnableCount = bottomBarInfo.cancelEnableCount;
        // A null order is not passed to buildBottomBarInfo, because getBottomBarStatus is called
        // without a check.
        bottomBarInfo = order == null ? null : buildBottomBarInfo(bottomBarInfo, order);
        if (bottomBarInfo == null) {
            return;
        }
        renderBottomBar(order, bottomBarInfo);
    }

    private BottomBarInfo buildBottomBarInfo(BottomBarInfo bottomBarInfo, NOrderInfo order) {
        // Only statuses 1, 2 and 4 have status text. Any other value, such as 3, returns null, so
        // initBottomBar renders nothing and orderInfo keeps its previous order.
        switch (order.getBottomBarStatus()) {
            case 1:
                bottomBarInfo.statusText = StringUtils.getString(this.mContext, R.string.trip_status_get_psnger_txt);
                break;
            case 2:
                bottomBarInfo.statusText = StringUtils.getString(this.mContext, R.string.trip_status_wait_psnger_txt);
                break;
            case 4:
                bottomBarInfo.statusText = StringUtils.getString(this.mContext, R.string.trip_status_send_psnger_txt);
                break;
            default:
                return null;
        }
        return bottomBarInfo;
    }

    private void renderBottomBar(NOrderInfo order, BottomBarInfo bottomBarInfo) {
        // Storing the order here is what enables callPassenger, updateContactButton and
        // updateImSessionId.
        this.orderInfo = order;
        if (this.orderInfo != null) {
            Logger.getInstance().debug(TAG, "" + this.orderInfo.getBottomBarStatus());
            // Statuses 1 and 2 show the origin address mFromAddr, the tag if there is one, and the
            // cancel button; status 4 shows mToAddr and hides the cancel button.
            switch (this.orderInfo.getBottomBarStatus()) {
                case 1:
                case 2:
                    this.mView.setAddress(this.orderInfo.mFromAddr);
                    if (this.orderInfo.tagInfo != null) {
                        this.mView.setTag(this.orderInfo.tagInfo.icon, this.orderInfo.tagInfo.text, this.orderInfo.tagInfo.expireTime);
                    }
                    ((PassengerInfoViewContract)this.mView).setCancelBtnVisibility(View.VISIBLE);
                    break;
                case 4:

                    this.mView.setAddress(this.orderInfo.mToAddr);
                    ((PassengerInfoViewContract)this.mView).setCancelBtnVisibility(View.GONE);
                    break;
            }
        }
        if (bottomBarInfo == null) {
            return;
        }
        this.mView.setCancelButton(bottomBarInfo.cancelButtonText, bottomBarInfo.cancelButtonUrl, bottomBarInfo.cancelEnableCount);
        if (!StringUtils.isEmpty(bottomBarInfo.statusText)) {
            this.mView.setStatusText(bottomBarInfo.statusText);
        }
    }

    final void updateContactButton() {
        IMServiceProvider.ContactBtnControlInfo contactBtnControlInfo;
        if (this.orderInfo == null) {
            return;
        }
        // When IM is not ready, a fixed control info is used and no session id is set. Otherwise
        // the order's own imControlInfo is used and the session id is refreshed first.
        if (!IMHelper.getInstance().isIMReady()) {
            contactBtnControlInfo = new IMServiceProvider.ContactBtnControlInfo(3);
        } else {
            contactBtnControlInfo = this.orderInfo.imControlInfo;
            updateImSessionId();
        }
        this.mView.setContactButton(contactBtnControlInfo);
    }

    private void updateImSessionId() {
        if (this.orderInfo != null) {
            this.mView.setIMSessionId(IMHelper.getInstance().getSessionId(this.orderInfo));
        }
    }

    public void callPassenger() {
        if (this.orderInfo == null) {
            return;
        }
        Logger.getInstance().info("PassengerInfoPresenter tel call:  " + this.orderInfo.mOrderId);
        // The presenter's context must be an Activity here; any other kind of Context throws
        // ClassCastException.
        CallUtil.getInstance().call((Activity) this.mContext, this.orderInfo.mOrderId);
    }

    public void openChat() {
        // Reads the cached order rather than orderInfo, so chat can open even before the bottom
        // bar has rendered.
        NOrderInfo order = OrderCache.getInstance().getOrder();
        if (order == null) {
            return;
        }
        if (!IMHelper.getInstance().isIMReady()) {
            // Without IM, a one-button dialog set to auto-dismiss is shown and chat is not opened.
            DialogManager.getInstance().showDialog(this.mContext, new DialogServiceProvider.DialogInfo.Builder().setTitle(this.mContext.getString(R.string.driver_sdk_donot_im_msg)).setContent(this.mContext.getString(R.string.driver_sdk_donot_call_tips)).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText(this.mContext.getString(R.string.i_know)).setAutoDismiss(true).build()).build());
            return;
        }
        IMHelper.getInstance().openChat(this.mContext, order);
    }

    public void cancelOrder() {
        String str;
        // The count comes from the last initBottomBar; a value of zero, a negative value, or one
        // never loaded (the field default of 0) blocks cancelling with a toast.
        if (this.cancelEnableCount <= 0) {
            ApolloLogger.showToast(R.string.no_count_cancel_order);
            return;
        }
        try {
            // If getCurrentOrder returns null, the field access throws into the catch, so the
            // outcome is the same disabled-cancel toast as a null id.
            str = OrderManager.getCurrentOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }
        if (str != null) {
            checkCancelOrder(str);
        } else {
            ApolloLogger.showToast(R.string.disable_cancel_order);
        }
    }

    private void checkCancelOrder(String str) {
        // Cancelling takes two steps: pre-cancel info is fetched first, and the
        // CancelConfirmCallback carries this presenter and the order id for what follows.
        new PreCancelInfoApi().fetchPreCancelInfo(str, new CancelConfirmCallback(this, str));
    }

    void doCancelOrder(String str) {
        // Sends the actual cancel request, with a CancelRequestCallback that holds this presenter
        // and the order id.
        new OrderCancelApi().cancelOrder(str, new CancelRequestCallback(this, str));
    }
}
