/*
 * Implementers give the end-price text, which may be null, and its scene as an int.
 */
package com.kf.universal.pay.onecar.model

/**
 * The end-price question: its text and the scene it is asked in.
 */
interface EndPriceInfoProvider {
    fun getText(): String?

    fun getScene(): Int
}
