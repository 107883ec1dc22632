package com.didi.sdk.business.broadorder.view;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.SecurityReportApi;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.didi.sdk.business.broadorder.BroadOrderCache;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.BroadOrderPullTask;
import com.didi.sdk.business.broadorder.BroadOrderStore;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.broadorder.model.BroadOrderLiveDataUtil;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.tools.EventSender;
import com.didi.sdk.tools.utils.BaseCountDownTimer;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Bridges the broadcast order screen to the shared cache; every action reads the current order
 * from the cache and returns early when it is null.
 */
public class BroadOrderViewModel extends ViewModel {

    private static final String TAG = "BroadOrderViewModel -> ";

    /**
     * LiveData of order
     */
    private final BroadOrderCache repository = BroadOrderManager.getInstance().getCache();

    /**
     * To strive order
     */
    private BroadOrderStore orderGrabber;
    /**
     * To refuse order
     */
    private BroadOrderPullTask orderRefuser;

    /**
     * Grab and refuse results are written into the cache, so observers get them through the
     * LiveData getters below.
     */
    private final BroadOrderStore.GrabCallback grabCallback = new BroadOrderStore.CacheGrabCallback(repository);

    private final BroadOrderPullTask.RefuseCallback refuseCallback = new BroadOrderPullTask.CacheRefuseCallback(repository);

    /**
     * count down timer
     */
    private BaseCountDownTimer countDownTimer;

    public BroadOrderViewModel() {
    }

    /**
     * Must be called before any grab, refuse or clear call, since orderGrabber and orderRefuser
     * are null until then.
     */
    public void init(BroadOrderStore orderGrabber) {
        this.orderGrabber = orderGrabber;
        this.orderRefuser = new BroadOrderPullTask();
    }

    public LiveData<BroadOrder> getOrder() {
        return BroadOrderLiveDataUtil.getOrderLiveData(repository);
    }

    public LiveData<BroadOrderStriveResult> getStriveSucceedResult() {
        return repository.getStriveSucceedLiveData();
    }

    /**
     * Despite its name, this returns the API-cancel LiveData; failure pushes are exposed by
     * getStriveFailedLiveData.
     */
    public LiveData<BroadOrderStriveResult> getStriveFailedResult() {
        return repository.getOrderCanceledFromApiLiveData();
    }

    public LiveData<BroadOrderResultCancelled> getCancelledResult() {
        return repository.getOrderCanceledFromPushLiveData();
    }

    public LiveData<BroadOrderStriveResult> getGrabResult() {
        return repository.getStriveOrderLiveData();
    }

    public LiveData<BroadOrderStriveResult> getStriveFailedLiveData() {
        return repository.getStriveFailedLiveData();
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseResponse() {
        return repository.getRefuseSucceedLiveData();
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseFailedResponse() {
        return repository.getRefuseFailedLiveData();
    }

    public void startGrabOrder(BroadOrderCheatModel model, boolean grabAgain) {
        final BroadOrder broadOrder = repository.getOrder();
        if (broadOrder == null) {
            log(TAG + "cancel grab order. (order is null)");
            return;
        }
        log(TAG + "startGrabOrder " + broadOrder.mOid);
        // The countdown stops before the request goes out, so onFinish cannot fire while a grab is
        // in flight.
        cancelCountDown();
        reportToSecurity(broadOrder.mOid, true);
        orderGrabber.grabOrder(broadOrder, model, grabAgain, grabCallback);
    }

    public void startRefuseOrder() {
        final BroadOrder broadOrder = repository.getOrder();
        if (broadOrder == null) {
            log(TAG + "cancel refuse order. (order is null)");
            return;
        }
        log(TAG + "startRefuseOrder " + broadOrder.mOid);
        cancelCountDown();
        reportToSecurity(broadOrder.mOid, false);
        orderRefuser.refuseOrder(broadOrder, true, refuseCallback);
    }

    /** A grab or a refusal of the driver goes to the security report, tagged with the order id. */
    private static void reportToSecurity(String oid, boolean grab) {
        SecurityReportApi security = ServiceLoader.load(SecurityReportApi.class).get();
        if (security == null) {
            return;
        }
        if (grab) {
            security.reportGrabOrder(oid);
        } else {
            security.reportRefuseOrder(oid);
        }
    }

    /**
     * Needs a current order; with none, nothing is cleared, the in-flight tasks stay active and
     * event 16 is not sent.
     */
    public void clearBroadGrab() {
        final BroadOrder broadOrder = repository.getOrder();
        if (broadOrder == null) {
            log(TAG + "cancel cancelBroadGrabOrder. (order is null)");
            return;
        }
        cancelCountDown();
        // Clears the cache, cancels both tasks, then sends event 16; the countdown is stopped
        // first so onFinish cannot fire after the clear.
        repository.clear();
        orderGrabber.cancel();
        orderRefuser.cancel();

        EventSender.getInstance().send(16);
    }

    public void cancelBroadGrab(boolean active) {
        final BroadOrder broadOrder = repository.getOrder();
        if (broadOrder == null) {
            log(TAG + "cancel cancelBroadGrabOrder. (order is null)");
            return;
        }
        // if can not refuse , do nothing ; otherwise, call api refuse
        if (broadOrder.canRefuse()) {
            BroadOrderRequest.cancelOrder(broadOrder, active, null);
        }

        clearBroadGrab();
    }

    public void startCountDown(final CountDownCallback callback) {
        BroadOrder broadOrder = repository.getOrder();
        if (broadOrder == null) {
            log(TAG + "cancel startCountDown. (order is null)");
            return;
        }
        // Records the order as shown under the new-order broadcast filter type each time a
        // countdown starts.
        BroadOrderManager.getInstance().trackOrderFiltered((OrderInfo) broadOrder, DriverOrderFilterType.DriverOrderFilterType_NewOrderBroadcast.getValue());
        // Falls back to 6 seconds when mTWait is zero or negative; 8 gives an 8000 ms timer
        // ticking every 1000 ms.
        final long duration = broadOrder.mTWait > 0 ? broadOrder.mTWait : 6;
        final String message = broadOrder.mTWaitDesc;
        // Reports the full duration at once, so the first value is shown before the timer's own
        // first tick.
        callback.onTick(duration, message);
        // Replaces the field without cancelling an earlier timer, so callers should call
        // cancelCountDown first to avoid two timers driving the callback.
        countDownTimer = new GrabCountDownTimer(
                duration * 1000,
                1000,
                callback,
                message
        ).start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface CountDownCallback {
        void onTick(long time, String message);

        void onFinish();
    }

    private static void log(String msg) {
        Logger.getInstance().info(msg);
    }



}
