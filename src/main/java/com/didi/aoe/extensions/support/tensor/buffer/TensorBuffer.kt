package com.didi.aoe.extensions.support.tensor.buffer

/**
 * A float tensor: its shape and its values in row-major order.
 */
class TensorBuffer(val shape: IntArray, val data: FloatArray = FloatArray(shape.fold(1) { a, b -> a * b }))
