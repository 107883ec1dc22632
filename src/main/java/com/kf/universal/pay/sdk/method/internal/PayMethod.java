/*
 * Base of each channel's pay. Subclasses get the context and the PayCallBack as fields, report
 * their ending through deliverResult to the ResultListener, and may read the host's app id from
 * the shared pay params. Each channel gives its id and getRequestCodeForSign, checks a pay param
 * for support and validity, and pays through dopay.
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.base.tracking.PayParamsHolder;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * One pay channel's way of paying a prepaid order. The pay manager sets the callback and the
 * result listener, then calls dopay with the billing server's prepay answer.
 */
public abstract class PayMethod {

    /** The course of one pay as the pay panel follows it. */
    public interface PayCallBack {
        void onPayFinished();

        void onSuccess();

        void onCancel();
    }

    /** The channel's result. */
    public interface ResultListener {
        void onResult(ThirdPayResult result);
    }

    /** The host app as the channel's SDK knows it. */
    public static class PayAppInfo {
        public final String appId;

        public PayAppInfo(String appId) {
            this.appId = appId;
        }
    }

    protected final Context mContext;
    /**
     * Protected so subclasses call it directly; it stays null until setCallBack runs.
     */
    protected PayCallBack mCallBack;
    private ResultListener resultListener;

    public PayMethod(Context context) {
        this.mContext = context;
    }

    public void setCallBack(PayCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * With no listener set, the result is dropped.
     */
    protected void deliverResult(ThirdPayResult result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /** The app id of the order's panel, or null without one. */
    protected PayAppInfo getPayAppInfo() {
        // Read from the shared PayParamsHolder on each call, so it follows the params current at
        // pay time; each call returns a new PayAppInfo.
        UniversalPayParams params = PayParamsHolder.INSTANCE.getPayParams();
        return params == null ? null : new PayAppInfo(params.appID);
    }

    public abstract int getChannelID();

    public abstract int getRequestCodeForSign();

    public abstract void dopay(PrepayInfo info);

    /**
     * Both checks are generic in the param type, so each channel decides what kind of param it
     * accepts.
     */
    public abstract <T> boolean checkPaySupport(T payParam);

    public abstract <T> boolean checkDataValid(T payParam);
}
