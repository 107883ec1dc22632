/*
 * Member extension helpers, so callers need an ExtFunctionUtil receiver in scope, for example
 * through with(...). They resolve resource ids against SpiDepsApi's app context, convert dp to
 * pixels, parse color strings, inflate layouts with one shared inflater and fetch ViewModels. The
 * string and color getters return "" or 0 for ids that are not positive instead of calling
 * Resources; the drawable and dimension getters have no such guard.
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {


    companion object {
        @JvmStatic
        private val layoutInflater by lazy { LayoutInflater.from(SpiDepsApi.getAppContext()) }
    }

    fun @receiver:StringRes Int.getAsString(): String {
        return if (this > 0) SpiDepsApi.getAppContext().getString(this) else ""
    }

    fun @receiver:StringRes Int.getAsString(vararg params: Any?): String {
        return if (this > 0) SpiDepsApi.getAppContext().resources.getString(this, *params) else ""
    }

    fun @receiver:ColorRes Int.getAsColor(): Int {
        // A result of 0 is also fully transparent black, so callers cannot tell a missing id from
        // that color.
        return if (this > 0) SpiDepsApi.getAppContext().resources.getColor(this) else 0
    }

    fun @receiver:DrawableRes Int.getAsDrawable(): Drawable =
        SpiDepsApi.getAppContext().resources.getDrawable(this)

    fun @receiver:DimenRes Int.getAsPixels(): Int =
        SpiDepsApi.getAppContext().resources.getDimensionPixelSize(this)

    /**
     * Uses system display metrics and toInt truncates: at density 1.5, 3.dp2px() is 4.5, giving 4.
     */
    fun Number.dp2px(): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics,
        ).toInt()


    /**
     * Null input, or text that Color.parseColor rejects with an exception, returns default.
     */
    fun String?.parseAsColor(default: Int = 0): Int {
        return this?.let {
            runCatching { Color.parseColor(this) }.getOrDefault(default)
        } ?: default
    }

    /**
     * With a null parent, the layout root's layout params are not applied.
     */
    fun @receiver:LayoutRes Int.inflate(
        parent: ViewGroup? = null,
        attachToParent: Boolean = false
    ) = layoutInflater.inflate(this, parent, attachToParent)

    /**
     * When attachToParent is true, inflate returns this parent rather than the new view, so the
     * cast to T applies to the parent.
     */
    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        @Suppress("UNCHECKED_CAST")
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    /**
     * 获取 ViewModel 并执行配置
     */
    inline fun <reified T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        configLiveData: T.() -> Unit = {},
    ) =
        ViewModelProvider(owner).get(T::class.java).apply(configLiveData)

    /**
     * 以自身为 owner 获取 ViewModel 并执行配置
     */
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
        configLiveData: T.() -> Unit = {},
    ) =
        ViewModelProvider(this).get(T::class.java).apply(configLiveData)


}
