/*
 * Generic contract: implementers react to a view intent of type T.
 */
package com.kf.universal.pay.onecar.manager

interface IHandleViewIntent<T> {

    fun handleViewIntent(intent: T)

}
