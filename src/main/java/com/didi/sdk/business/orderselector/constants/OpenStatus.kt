/*
 * Names the open_status codes 1 and 2. OrderSelectorDisableInfo itself keeps the raw Int.
 */
package com.didi.sdk.business.orderselector.constants

/** Whether the selector is open to the driver (disallow info's open_status). */
enum class OpenStatus(val code: Int) {
    OPEN(1),
    CLOSED(2)
}
