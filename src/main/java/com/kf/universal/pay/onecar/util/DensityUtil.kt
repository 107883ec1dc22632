/*
 * Scales dp by the screen density and rounds to the nearest pixel by adding 0.5 before truncating:
 * 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
 */
package com.kf.universal.pay.onecar.util

import android.content.Context

/**
 * dp to pixels on the context's screen.
 */
object DensityUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
