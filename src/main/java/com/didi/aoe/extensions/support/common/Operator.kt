/*
 * One processing step: apply turns an input of type T into an output of the same type.
 */
package com.didi.aoe.extensions.support.common

/**
 * An operation turning one value of T into another (image and tensor pre/post-processing steps).
 */
interface Operator<T> {
    fun apply(input: T): T
}
