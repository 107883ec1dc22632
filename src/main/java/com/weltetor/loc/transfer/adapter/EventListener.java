/*
 * Callback contract for a transfer's lifecycle: a start, integer status changes, coded events that
 * carry string parameters, and a stop.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

public interface EventListener {
    void onStart();
    void onStateChanged(int status);
    void onEvent(int error, Map<String, String> params);
    void onStop();
}
