/*
 * Replaces a color int's top alpha byte with a clamped alpha, given either as a fraction or a
 * 0..255 integer; the Int extensions forward to the static functions.
 */
package com.didi.sdk.tools.utils

public class ColorUtil {

    fun Int.getWithAlpha(alpha: Float) = getColorWithAlpha(this, alpha)

    fun Int.getWithAlphaInt(alpha: Int) = getColorWithAlphaInt(this, alpha)

    public companion object {
        // alpha is a fraction of 255, clamped to the 0..255 range
        @JvmStatic
        fun getColorWithAlpha(color:Int, alpha:Float): Int {
            // The mask clears the old alpha, so adding acts like OR; alpha 0.5 gives 127.5,
            // truncated to 127.
            return (Math.min(255, Math.max(0, (alpha * 255.0f).toInt())) shl 24) + (color and 0x00FFFFFF)
        }

        @JvmStatic
        fun getColorWithAlphaInt(color:Int, alpha:Int): Int {
            // Out-of-range alpha is clamped, so 300 becomes 255 and -5 becomes 0.
            return (Math.min(255, Math.max(0, alpha)) shl 24) + (color and 0x00FFFFFF)
        }
    }
}
