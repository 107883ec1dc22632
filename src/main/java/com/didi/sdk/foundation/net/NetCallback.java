/*
 * resultType reads T from the type argument the implementing class declares, so T must be fixed
 * there. A generic or raw implementation gets its reply as BaseNetResponse.
 */
package com.didi.sdk.foundation.net;

/**
 * Result of a request sent with {@link NetClient#send}. The reply is parsed into T: a
 * BaseNetResponse subtype gets the whole body, String the raw body, any other type the data field.
 *
 * @param <T> type of the parsed reply
 */
public interface NetCallback<T> {

    void onSuccess(String tag, T response);

    /**
     * errno ≠ 0 in the reply, an HTTP error or no connection; response carries errno and errmsg.
     */
    void onFailure(String tag, BaseNetResponse response);
}
