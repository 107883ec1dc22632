/*
 * Builds one Glide request per call and adds a placeholder, an error image, a cache bypass and a
 * listener only when asked. It then loads the request into this view. loadImage is the short form
 * for the common case.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener

/**
 * An image view that shows a picture from a URL, loaded through Glide.
 */
open class NetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageView(context, attrs, defStyle) {

    /**
     * Shows [placeholderRes] (none when 0) while loading and when the load fails.
     */
    @JvmOverloads
    fun loadImage(url: String?, @DrawableRes placeholderRes: Int = 0) {
        // Uses the same drawable for loading and for failure, with caching on and no listener.
        load(url, placeholderRes, placeholderRes, true, null)
    }

    /**
     * @param placeholderRes shown while loading, none when 0
     * @param errorRes shown when the load fails, none when 0
     * @param cacheEnable keeps the picture in Glide's memory and disk caches
     * @param listener told when the load ends
     */
    fun load(
        url: String?,
        @DrawableRes placeholderRes: Int,
        @DrawableRes errorRes: Int,
        cacheEnable: Boolean,
        listener: RequestListener<Drawable>?
    ) {
        var request = Glide.with(this).load(url)
        // 0 means no drawable, so a missing resource id adds no placeholder and no error image.
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        if (errorRes != 0) request = request.error(errorRes)
        if (!cacheEnable) {
            // Both caches are bypassed together, so every call with caching off fetches the URL
            // again and stores nothing.
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        if (listener != null) request = request.listener(listener)
        // into(this) also clears any earlier request on this view, so a reused view shows only its
        // latest URL.
        request.into(this)
    }
}
