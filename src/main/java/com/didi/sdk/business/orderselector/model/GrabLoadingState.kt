/*
 * Holds the grab flag and the dispatch type of the grabbed order. isShow simply mirrors loading,
 * and tag is always grabLoading.
 */
package com.didi.sdk.business.orderselector.model

/** Whether a grab is under way, and the dispatch type of the order grabbed. */
class GrabLoadingState(var loading: Boolean, var orderDispatchType: Int?) {
    val isShow: Boolean
        get() = loading

    val tag: String
        get() = "grabLoading"
}
