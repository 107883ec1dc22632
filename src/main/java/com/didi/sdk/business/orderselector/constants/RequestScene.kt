/*
 * Tells whether a request environment serves the order list or a strive request.
 */
package com.didi.sdk.business.orderselector.constants

/** Which request a RequestEnv belongs to. */
enum class RequestScene {
    ORDER_LIST,
    STRIVE
}
