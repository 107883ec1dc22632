/*
 * Names what triggered a selector request: a load, a refresh, paging, a retry, a rank change or a
 * grab.
 */
package com.didi.sdk.business.orderselector.constants

/** What started a request of the selector. */
enum class OperationType {
    LOAD,
    PULL_REFRESH,
    LOAD_MORE,
    AUTO_REFRESH,
    RETRY,
    CHANGE_RANK,
    GRAB
}
