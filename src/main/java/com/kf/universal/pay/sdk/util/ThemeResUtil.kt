/*
 * Reads one drawable attribute from the UniversalPayTheme style, returning null when the style
 * leaves it unset.
 */
package com.kf.universal.pay.sdk.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.kf.universal.pay.onecar.R

object ThemeResUtil {

    @JvmStatic
    fun getThemeDrawable(context: Context, attrId: Int): Drawable? {
        val typedArray = context.obtainStyledAttributes(R.style.UniversalPayTheme, intArrayOf(attrId))
        val drawable = typedArray.getDrawable(0)
        // Recycled after reading; the returned drawable remains usable.
        typedArray.recycle()
        return drawable
    }
}
