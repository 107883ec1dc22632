/*
 * Source-only annotation grouping integer bubble priority constants; it is not kept past
 * compilation, so nothing checks it at runtime.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class BubblePriority {
    companion object CONSTANTS {
        const val BUBBLE_PRIORITY_NO_STOP = 2
        const val BUBBLE_PRIORITY_WAIT_PASSENGER = 3
    }
}
