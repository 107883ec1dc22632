/*
 * Writes a width and height into the view's existing layout params and assigns them back, which
 * makes the view request a new layout.
 */
package com.didi.sdk.tools.utils.view

import android.view.View

/**
 * Sets a view's layout size in pixels.
 */
class ViewSizer(private val view: View) {

    /** Makes the view a square of [size] pixels. */
    fun setSize(size: Int) {
        setSize(size, size)
    }

    fun setSize(width: Int, height: Int) {
        // A view whose layoutParams is still null is left untouched.
        val params = view.layoutParams ?: return
        params.width = width
        params.height = height
        view.layoutParams = params
    }
}
