/*
 * Process-wide slot, null until a panel sets it; @Volatile makes a write on one thread visible to
 * readers on other threads.
 */
package com.kf.universal.base.tracking

import com.kf.universal.open.param.UniversalPayParams

/**
 * The pay params of the panel shown now; events and the sign guide read the order from here.
 */
object PayParamsHolder {
    @Volatile
    var payParams: UniversalPayParams? = null
}
