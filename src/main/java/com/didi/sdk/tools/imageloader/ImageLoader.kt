/*
 * Sets a drawable resource straight into an ImageView; a null context or view, or an id that isn't
 * positive, does nothing.
 */
package com.didi.sdk.tools.imageloader

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Loads images into views; a local drawable is set at once.
 */
object ImageLoader {

    @JvmStatic
    fun load(context: Context?, view: ImageView?, @DrawableRes resId: Int) {
        if (context == null || view == null || resId <= 0) {
            return
        }
        view.setImageResource(resId)
    }
}
