/*
 * Single-method callback that receives an integer code and a string map.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

public interface ResultCallback {
    void onResult(int Code, Map<String, String> params);
}
