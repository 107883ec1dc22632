/*
 * Second-stage Glide target for a mixed marker: it fills the parent's marker image, makes it
 * visible, and only then fires the parent's ready callback.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class MixMarkerImageTarget(parent: MixMarkerTarget) : SimpleTarget<Drawable>() {

    private val parent: MixMarkerTarget = parent

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        parent.markerImage.setImageDrawable(resource)
        parent.markerImage.visibility = View.VISIBLE
        // A null callback is skipped.
        parent.onResourceReadyCallBack?.onSuccess()
    }
}
