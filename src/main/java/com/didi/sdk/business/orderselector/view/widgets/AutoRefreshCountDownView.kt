/*
 * Shows either a countdown text highlighted in the app theme color, or a "refreshing" label with
 * an animated loading ring on its left. Each show method first calls hideLoading, which empties
 * the text, removes the icon and stops its animation. As a result, only one state is visible at a
 * time. Detaching from the window also stops the animation.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView

class AutoRefreshCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : KfTextView(context, attrs, defStyle) {

    private var mLoadingDrawable: Drawable? = null

    init {
        // The ring is tinted once here, so a theme color change after construction does not
        // recolor it.
        val drawable = resources.getDrawable(R.drawable.ic_loading_ring_animated)
        val themeColor = AppInfoService.getInstance().themeColor
        DrawableCompat.setTint(drawable, themeColor)
        mLoadingDrawable = drawable
    }

    override fun onDetachedFromWindow() {
        hideLoading()
        super.onDetachedFromWindow()
    }

    fun showAutoRefreshCountDown(durationInSecond: Long, descSuffix: String) {
        hideLoading()
        
        // The number and suffix are joined directly, e.g. 5 and "s" give "5s", and the whole
        // string is highlighted.
        val text = "$durationInSecond$descSuffix"
        val themeColor = AppInfoService.getInstance().themeColor
        val textHighLight = StringUtils.highlightText(text, themeColor)
        setText(textHighLight)
    }

    fun showCloseCountDown(durationInSecond: Long, descSuffix: String) {
        hideLoading()

        // Builds and highlights the text the same way as the auto-refresh countdown.
        val text = "$durationInSecond$descSuffix"
        val themeColor = AppInfoService.getInstance().themeColor
        val textHighLight = StringUtils.highlightText(text, themeColor)
        setText(textHighLight)
    }

    fun showLoading() {
        setText(resources.getString(R.string.auto_refreshing))
        setCompoundDrawablesWithIntrinsicBounds(mLoadingDrawable, null, null, null)
        if (mLoadingDrawable is Animatable) {
            val avd = mLoadingDrawable as Animatable
            // Checking isRunning keeps repeated calls from restarting the animation.
            if (!avd.isRunning) {
                avd.start()
            }
        }
    }

    fun hideLoading() {
        setText("")
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (mLoadingDrawable is Animatable) {
            val avd = mLoadingDrawable as Animatable
            // The animation is stopped only if running, so calling this on an idle view just
            // clears it.
            if (avd.isRunning) {
                avd.stop()
            }
        }
    }

    /**
     * Leaves the view empty, with no text and no icon.
     */
    fun clear() {
        hideLoading()
    }
}
