/*
 * Splits a map call's outcome into a parsed reply or an I/O failure.
 */
package com.sdk.poibase.model;

import java.io.IOException;

/**
 * The result of a map API call: the parsed reply, or the failure of the request.
 */
public interface ModelResultCallback<T> {

    void onResult(T result);

    void onError(IOException e);
}
