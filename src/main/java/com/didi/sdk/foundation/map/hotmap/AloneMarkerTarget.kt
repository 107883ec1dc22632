/*
 * Glide target that puts a loaded drawable into one marker image view, then tells an optional
 * ready callback.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.didi.sdk.foundation.map.hotmap.DrawMarkerAndFence.OnResourceReadyCallBack

internal class AloneMarkerTarget(markerView: ImageView, onResourceReadyCallBack: OnResourceReadyCallBack?) :
    SimpleTarget<Drawable>() {
    private val markerView: ImageView = markerView
    private val onResourceReadyCallBack: OnResourceReadyCallBack? = onResourceReadyCallBack

    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        markerView.setImageDrawable(resource)
        // Called only after the image is set, so whatever the callback draws sees a filled marker;
        // a null callback is skipped.
        onResourceReadyCallBack?.onSuccess()
    }
}
