/*
 * Extends the count-down listener with a hook for a preparing-to-close flag.
 */
package com.didi.sdk.business.orderselector.view.instant_list

abstract class AbstractCountDownListener(override var description: String = "") : BaseCountDownListener(description) {

    abstract fun updatePreparingCloseFlag(preparingFlag: Boolean)
}
