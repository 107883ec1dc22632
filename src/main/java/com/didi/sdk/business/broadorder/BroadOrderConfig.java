/*
 * Groups broadcast-order constants: state flags, strive error codes, and timing and count limits
 * for striving, local caching and pulling, such as a cache expiry of 1000 × 3600 ms, one hour.
 */
package com.didi.sdk.business.broadorder;

public interface BroadOrderConfig {

     interface BroadOrderStateFlags {
        int STATE_IDLE = 0;
        int STATE_ACTIVE = 1;
        int STATE_PENDING = 1;
        int STATE_DONE = 3;
    }

    interface BroadOrderErrorCode {
        // 抢单错误码
        int ERROR_NONE = 0;
        int ERROR_PARAM = 15002;
        int ERROR_SERVER = 15004;
        int ERROR_UNAUTHORIZED = 15005;
        int ERROR_ORDER_CANCELED = 15011;
        int ERROR_ORDER_STATE = 15011;
        int ERROR_ORDER_TAKEN = 15100;
        int ERROR_ORDER_EXPIRED = 15101;
        /**
         * A negative code, outside the 15000-range codes listed above.
         */
        int ERROR_NETWORK_TIMEOUT = -10003;
    }

    // 抢单结果响应等待时间，单位毫秒
    long striveTimeoutMs = 3000L;
    // 本地持久化过期时间，单位毫秒
    long cacheExpireMs = 1000L * 3600;
    // 拉单重试次数
    int maxRetryCount = 3;
    // 拉单时间间隔，单位毫秒
    long pullIntervalMs = 15 * 1000L;
    // 最大拉单次数
    int maxPullCount = 6;
    long orderStateDelayMs = 8;
    long orderBatchSize = 3;
}
