/*
 * Glide target for a mixed marker that loads in two stages: the first drawable becomes the root
 * layout's background, then an optional inner image is loaded through a second target. The ready
 * callback fires after whichever stage ends the chain, so the caller draws only once the marker
 * view is complete.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.didi.sdk.foundation.map.hotmap.DrawMarkerAndFence.OnResourceReadyCallBack

internal class MixMarkerTarget(
    fence: DrawMarkerAndFence,
    rootView: LinearLayout,
    imageUrl: String?,
    markerImage: ImageView,
    onResourceReadyCallBack: OnResourceReadyCallBack?
) : SimpleTarget<Drawable>() {
    private val rootView: LinearLayout = rootView
    val markerImage: ImageView = markerImage
    private val imageUrl: String? = imageUrl
    val onResourceReadyCallBack: OnResourceReadyCallBack? = onResourceReadyCallBack
    private val fence: DrawMarkerAndFence = fence

    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        rootView.background = resource
        // With a null or empty URL the inner image is hidden and the callback fires at once, since
        // no second load follows.
        if (TextUtils.isEmpty(imageUrl)) {
            markerImage.visibility = View.GONE
            onResourceReadyCallBack?.onSuccess()
        } else {
            Glide.with(DrawMarkerAndFence.getContext(fence))
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//设置缓存
                .into(MixMarkerImageTarget(this))
        }
    }
}
