/*
 * Same contract as NetCallback under other method names. id is the request's final URL, the tag
 * NetClient gives it.
 */
package com.didi.sdk.foundation.net;

/**
 * Result of a request sent with {@link NetClient#sendRequest}; parsed as for {@link NetCallback}.
 *
 * @param <T> type of the parsed reply
 */
public interface NetRequestCallback<T> {

    void onReceiveResponse(String id, T response);

    void onReceiveError(String id, BaseNetResponse response);
}
