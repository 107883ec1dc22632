/*
 * Provides extension helpers for Android UI code: getting ViewModels, inflating layouts, turning
 * dp values and resource ids into pixels, strings, colors and drawables, parsing color strings,
 * building highlighted text and gradient backgrounds, filling TextViews, and making guarded
 * Navigation calls from fragments. Resource and inflation helpers with no view or context at hand
 * use SpiDepsApi.getAppContext(). Bad input mostly falls back quietly: color strings that fail to
 * parse give a default, and navigation exceptions become null. The functions share no state and
 * need no call order.
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.tools.utils.LatLngUtils
import com.didi.sdk.tools.utils.StringUtils

inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
    noinline configLiveData: T.() -> Unit = {}
): T {
    val provider = ViewModelProvider(this)
    val model = provider.get(T::class.java)
    // ViewModelProvider returns the instance already held in the owner's store when there is one,
    // so configLiveData runs again on each call, even on a reused model.
    model.configLiveData()
    return model
}

inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    noinline configLiveData: T.() -> Unit = {}
): T {
    val provider = ViewModelProvider(owner)
    val model = provider.get(T::class.java)
    model.configLiveData()
    return model
}

fun <T : View> View.inflate(
    layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T {
    // The cast is unchecked, so a wrong T fails only where the caller uses the result. When
    // attachToParent is true, LayoutInflater returns the parent rather than the inflated root.
    return LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T
}

fun <T : View> ViewGroup.inflate(layout: Int, attachToParent: Boolean = false): T {
    return LayoutInflater.from(context).inflate(layout, this, attachToParent) as T
}

fun <T : View> inflate(
    layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T {
    // Inflates with the application context because no view is available to supply one.
    return LayoutInflater.from(SpiDepsApi.getAppContext()).inflate(layout, parent, attachToParent) as T
}

fun Number.dp2px() : Int {
    // The result is truncated, not rounded: at density 1.5, 3.dp2px() gives 4.5, which becomes 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
}

fun Number.dp2pxFloat() : Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
}

fun Int.getAsString() : String {
    // Ids of zero or below skip the lookup and give an empty string, so 0 works as a "no text"
    // marker.
    return if (this <= 0) {
        ""
    } else {
        SpiDepsApi.getAppContext().getString(this)
    }
}

fun Int.getAsString(vararg params: Any?) : String {
    return if (this <= 0) {
        ""
    } else {
        SpiDepsApi.getAppContext().resources.getString(this, *params)
    }
}

fun Int.getAsColor(): Int {
    // A non-positive id gives 0, which is Color.TRANSPARENT.
    return if (this <= 0) {
        0
    } else {
        ContextCompat.getColor(SpiDepsApi.getAppContext(), this)
    }
}

@JvmOverloads
fun Int.getAsDrawable(colorInt: Int? = null): Drawable? {
    return ContextCompat.getDrawable(SpiDepsApi.getAppContext(), this)?.apply {
        if (colorInt != null) {
            DrawableCompat.setTint(this, colorInt)
        }
    }
}

@JvmOverloads
fun Int.getAsDrawableWithTintColorRes(colorResId: Int? = null): Drawable? {
    return ContextCompat.getDrawable(SpiDepsApi.getAppContext(), this)?.apply {
        if (colorResId != null) {
            // A non-positive colorResId resolves to 0, so the drawable is tinted transparent.
            DrawableCompat.setTint(this, colorResId.getAsColor())
        }
    }
}

fun Int.getAsPixels(): Int {
    return SpiDepsApi.getAppContext().resources.getDimensionPixelSize(this)
}

fun String?.parseAsColor(default: Int = Color.TRANSPARENT): Int {
    // runCatching absorbs the exception parseColor throws for text such as "red!" or "#GG0000".
    // That input, and null, returns default.
    return this?.runCatching { Color.parseColor(this) }?.getOrNull() ?: default
}

// Here the default is a color resource id, resolved to a color when needed.
fun String?.parseAsColor2(default: Int = android.R.color.transparent): Int {
    // The default is resolved before parsing, even when the string later parses.
    val df = default.getAsColor()
    return this?.runCatching { Color.parseColor(this) }?.getOrNull() ?: df
}

fun String?.highlight(color: String): Spanned {
    // A null result from StringUtils.highlightHtml gives an empty SpannableString. From API 24 the
    // legacy flag is passed; older versions use the single-argument fromHtml.
    return StringUtils.highlightHtml(this, color)?.run {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
            }
            else -> {
                Html.fromHtml(this)
            }
        }
    } ?: SpannableString("")
}

fun String?.highlight(targetSymbol: String, @ColorInt color: Int): Spannable {
    return this?.run {
        StringUtils.highlightSpannable(this, targetSymbol, color)
    } ?: SpannableString("")
}

@JvmOverloads
fun GradientDrawable.get(
    colorStrList: List<String>?,
    gradientOrientation: Orientation = Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // This path runs only for two or more entries. Each entry that fails to parse becomes
    // transparent, so ["#FF0000", "bad"] fades from red to transparent.
    colorStrList?.takeIf { it.size >= 2 }?.map {
        it.parseAsColor()
    }?.let {
        colors = it.toIntArray()
        orientation = gradientOrientation

        // cornerRadii takes eight values, an x and y radius per corner, in the order top-left,
        // top-right, bottom-right, bottom-left.
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )

        // Returns early so the solid-color path below is skipped.
        return this
    }

    // Fewer than two colors: use the first one as a solid color.
    colorStrList?.getOrNull(0)?.run {
        setColor(this.parseAsColor())
    }

    orientation = gradientOrientation

    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )

    return this
}

@JvmOverloads
fun GradientDrawable.get(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: Orientation = Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // With the default endColor both colors match, so a solid fill is set instead of a one-color
    // gradient.
    if (startColor == endColor)
        this.setColor(startColor)
    else
        this.colors = intArrayOf(startColor, endColor)
    orientation = gradientOrientation

    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )

    return this
}

@JvmOverloads
fun TextView.setTextOrGone(str: CharSequence?, styleSetter: ((textView: TextView) -> Unit)? = null): Any {
    // Null, or text that StringUtils.isEmpty rejects, hides the view.
    val s = str?.takeIf { !StringUtils.isEmpty(it.toString()) }
    // Inside apply, text and visibility still refer to the TextView, since CharSequence has no
    // such members. The result is the shown text, or Unit when the view is hidden. The styleSetter
    // runs before the view is made visible.
    return s?.apply {
        text = this
        if (styleSetter != null) {
            styleSetter(this@setTextOrGone)
        } else null
        visibility = View.VISIBLE
    } ?: run {
        visibility = View.GONE
    }
}

@JvmOverloads
fun TextView.setTextOrEmpty(
    str: CharSequence?,
    styleSetter: ((textView: TextView) -> Unit)? = null,
    emptyStyleSetter: ((textView: TextView) -> Unit)? = null
): Any? {
    val s = str?.takeIf { !StringUtils.isEmpty(it.toString()) }
    // also keeps the TextView as this, so styleSetter gets the view. The result is the text, or
    // whatever the empty branch yields.
    return s?.also {
        text = it
        if (styleSetter != null) {
            styleSetter(this)
        } else null
    } ?: run {
        // The empty branch clears the text but leaves visibility as it was.
        text = ""
        if (emptyStyleSetter != null) {
            emptyStyleSetter(this)
        } else null
    }
}

fun Fragment?.isStateIllegal(): Boolean = this == null || this.isRemoving || !this.isAdded

fun Fragment?.navigate(navDirections: NavDirections): Unit? {
    // Returns Unit on success. Returns null when the fragment is null or isStateIllegal, or when
    // findNavController or navigate throws.
    return runCatching { this?.takeIf { !it.isStateIllegal() }?.findNavController()?.navigate(navDirections) }.getOrNull()
}

// Skips navigation when the target is already the current destination.
fun Fragment?.navigate(@IdRes resId: Int, args: Bundle? = null): Unit? {
    return runCatching {
        // A null currentDestination never equals resId, so navigation goes ahead.
        this?.takeIf { !it.isStateIllegal() }?.findNavController()?.takeIf { it.currentDestination?.id != resId }
            ?.navigate(resId, args)
    }.getOrNull()
}

fun Fragment?.popBackStack(): Boolean? {
    // Returns whether a destination was popped, or null when the call was skipped or threw.
    return runCatching { this?.takeIf { !it.isStateIllegal() }?.findNavController()?.popBackStack() }.getOrNull()
}

fun Fragment?.popBackStack(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? {
    return runCatching {
        this?.takeIf { !it.isStateIllegal() }?.findNavController()?.popBackStack(destinationId, inclusive)
    }.getOrNull()
}

fun MapServiceProvider.Poi?.isIllegal(): Boolean {
    // True for null, or for coordinates that LatLngUtils.isValid rejects.
    return this == null || !LatLngUtils.isValid(this.latitude, this.longitude)
}
