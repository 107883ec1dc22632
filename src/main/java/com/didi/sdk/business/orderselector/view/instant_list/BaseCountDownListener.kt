/*
 * description is open and has a default, so a subclass can override it or leave it empty.
 */
package com.didi.sdk.business.orderselector.view.instant_list

/** Hears a countdown's ticks and end; description is the text shown with the seconds left. */
abstract class BaseCountDownListener(open var description: String = "") {
    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()
}
