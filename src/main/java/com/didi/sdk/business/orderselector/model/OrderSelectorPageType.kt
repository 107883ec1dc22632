/*
 * Pairs a page state with its payload, which the reader must cast according to type. type can be
 * changed later while data keeps the same object. NONE and NET_ERROR have no payload listed.
 */
package com.didi.sdk.business.orderselector.model

/**
 * What the list page shows: data is the list's OrderInfo (ORDER_LIST, EMPTY_ORDER_LIST), the
 * OrderSelectorDisableInfo (DISALLOW) or a Boolean (DEFAULT).
 */
class OrderSelectorPageType(var type: Type, val data: Any? = null) {
    enum class Type {
        NONE,
        DEFAULT,
        ORDER_LIST,
        EMPTY_ORDER_LIST,
        NET_ERROR,
        DISALLOW
    }
}
