package com.didi.sdk.business.broadorder.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;

import org.json.JSONObject;

/**
 * A broadcast order as the new-order push (or a pull) gives it. Serialized with Gson into the
 * order cache, so the fields are plain values.
 */
public class BroadOrder implements OrderInfo {

    /** Sent when the broadcast order changes; the home receivers listen for it. */
    public static final String ACTION_STRIVE_SUCCESS = com.didi.sdk.business.broadorder.BroadOrderConstants.RECEIVER_ACTION;

    public String mOid;
    public String mTitle;
    public String mFrom;
    public String mTo;
    /** The start and end places; null where the message carries no coordinates. */
    public MapServiceProvider.Poi mStartPoi;
    public MapServiceProvider.Poi mEndPoi;
    public String mPushToken;
    public String mCityCode;
    /** Countdown of the grab card, in seconds. */
    public int mTWait;
    public String mTWaitDesc;
    public int mPullType;
    public int mStatus;
    public int mEndOffScene;
    public String mInterceptPageInfo;
    public int dispatchType;
    /** 0: the order cannot be refused by the driver. */
    public int mRefusable = 1;
    public int mDistance;
    public int mServiceType;
    public int mCarLevel;
    public int mOrderType;
    public boolean isFromHhOrderSelector;
    /** Lifetime of the broadcast, in seconds from receiveTime; 0 for no expiry. */
    public long mExpireSeconds;
    public long receiveTime;
    public boolean isRecoveryFromCache;

    /**
     * Reads the new-order push message; null when it names no order.
     */
    public static BroadOrder parse(JSONObject json) {
        String oid = json.optString("oid", "");
        if (TextUtils.isEmpty(oid)) {
            return null;
        }
        BroadOrder order = new BroadOrder();
        order.mOid = oid;
        order.mTitle = json.optString("title", "");
        order.mFrom = json.optString("from_name", "");
        order.mTo = json.optString("to_name", "");
        order.mPushToken = json.optString("push_token", "");
        order.mCityCode = json.optString("city_code", "");
        order.mStartPoi = poi(json, "from", order.mFrom, order.mCityCode);
        order.mEndPoi = poi(json, "to", order.mTo, order.mCityCode);
        order.mTWait = json.optInt("t_wait", 0);
        order.mTWaitDesc = json.optString("t_wait_desc", "");
        order.mPullType = json.optInt("pull_type", 0);
        order.mStatus = json.optInt("status", 0);
        order.mEndOffScene = json.optInt("end_off_scene", 0);
        order.mInterceptPageInfo = json.has("intercept_page_info") ? json.optString("intercept_page_info") : null;
        order.dispatchType = json.optInt("dispatch_type", 0);
        order.mRefusable = json.optInt("refusable", 1);
        order.mDistance = json.optInt("distance", 0);
        order.mServiceType = json.optInt("service_type", 0);
        order.mCarLevel = json.optInt("car_level", 0);
        order.mOrderType = json.optInt("order_type", 0);
        order.isFromHhOrderSelector = json.optInt("from_order_selector", 0) == 1;
        order.mExpireSeconds = json.optLong("expire_time", 0);
        order.receiveTime = System.currentTimeMillis();
        return order;
    }

    /** The place of the message's {@code <prefix>_lat}/{@code <prefix>_lng}, with its name; null without them. */
    private static MapServiceProvider.Poi poi(JSONObject json, String prefix, String name, String city) {
        if (!json.has(prefix + "_lat") || !json.has(prefix + "_lng")) {
            return null;
        }
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi(json.optDouble(prefix + "_lat"), json.optDouble(prefix + "_lng"), name, city);
        poi.name = name;
        return poi;
    }

    /** True once the broadcast lifetime has passed since the order was received. */
    public boolean isExpired() {
        return mExpireSeconds > 0 && System.currentTimeMillis() - receiveTime > mExpireSeconds * 1000;
    }

    public boolean canRefuse() {
        return mRefusable != 0;
    }

    /** A push carrying only the id: the order itself still has to be pulled. */
    public boolean isEmptyOrder() {
        return TextUtils.isEmpty(mFrom) && TextUtils.isEmpty(mTitle);
    }

    @Override public String getOrderTitle() { return mTitle; }
    @Override public String getOrderId() { return mOid; }
    @Override public boolean isExpress() { return false; }
    @Override public int getDistance() { return mDistance; }
    @Override public int getServiceType() { return mServiceType; }
    @Override public int getCarLevel() { return mCarLevel; }
    @Override public int getPassengerCount() { return 0; }
    @Override public boolean isSurge() { return false; }
    @Override public int getOrderType() { return mOrderType; }
    @Override public boolean isCarpool() { return false; }
    @Override public boolean isReserved() { return false; }
    @Override public boolean isRoundTrip() { return false; }
    @Override public boolean isCancelled() { return false; }
    @Override public String getCityCode() { return mCityCode; }
    @Override public MapServiceProvider.Poi getStartPoi() { return mStartPoi; }
    @Override public MapServiceProvider.Poi getEndPoi() { return mEndPoi; }
    @Override public boolean isPriority() { return false; }
    @Override public boolean isValid() { return !isExpired(); }

    @Override
    public String toString() {
        return "BroadOrder{oid=" + mOid + ", from=" + mFrom + ", to=" + mTo + ", tWait=" + mTWait + ", pullType=" + mPullType + "}";
    }
}
