/*
 * Source-only annotation holding integer bubble type constants, separate from the BubblePriority
 * values: the no-stop type is 1 while its priority is 2.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class BubbleType {
    companion object CONSTANTS {
        const val BUBBLE_TYPE_NO_STOP = 1
        const val BUBBLE_TYPE_WAIT_PASSENGER = 2
    }
}
