/*
 * The states the refresh layout is set to after a request: refresh or load, each succeeding,
 * succeeding with no more pages, or failing, plus the auto-refresh state.
 */
package com.didi.sdk.business.orderselector.constants

/** What the list's refresh layout shows after a request. */
enum class RefreshLayoutState {
    AUTO_REFRESH,
    REFRESH_SUCCEED,
    REFRESH_SUCCEED_WITH_NO_MORE,
    REFRESH_FAIL,
    LOAD_SUCCEED,
    LOAD_SUCCEED_WITH_NO_MORE,
    LOAD_FAIL
}
