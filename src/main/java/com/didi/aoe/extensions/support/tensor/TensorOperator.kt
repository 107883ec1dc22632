package com.didi.aoe.extensions.support.tensor

import com.didi.aoe.extensions.support.common.Operator
import com.didi.aoe.extensions.support.tensor.buffer.TensorBuffer

/**
 * Defines the TensorOperator interface for all operators on [TensorBuffer].
 */
interface TensorOperator : Operator<TensorBuffer>
