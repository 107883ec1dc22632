/*
 * Holds the toast view factories shared by every caller and hands each show request to the UI
 * thread as a PerformShowAction carrying its message, factory, icon and duration. A custom factory
 * can be set or cleared between shows.
 */
package com.didi.sdk.business.view.toast

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.tools.utils.ThreadUtils

/**
 * Shows the app's toasts: a view made by a factory (the given one, else the app's custom one,
 * else the default icon-and-text one), shown as a [CustomToast] on the main thread.
 */
object ToastUtil {

    /**
     * Volatile so that a factory set on one thread is seen by the UI thread that later builds the
     * toast; null means no custom factory is set.
     */
    @Volatile
    private var customFactory: ToastServiceProvider.ToastViewFactory? = null

    /**
     * Builds a horizontal row with the icon left of the text, centred vertically, and returns the
     * row with both child views so the caller can fill them.
     */
    private val defaultFactory = ToastServiceProvider.ToastViewFactory { context ->
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        val icon = ImageView(context)
        val text = TextView(context)
        layout.addView(icon)
        layout.addView(text)
        ToastServiceProvider.ToastViews(layout, text, icon)
    }

    /**
     * Short toast of the message only: no factory and no icon.
     */
    @JvmStatic
    fun showToast(msg: String?) = showToast(msg, null, null, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(msg: String?, factory: ToastServiceProvider.ToastViewFactory?, iconResId: Int?, duration: Int) {
        // The action is made on the caller's thread and invoked through ThreadUtils.runOnUiThread,
        // so the view is built and shown on the UI thread.
        val action = PerformShowAction(msg, factory, iconResId, duration)
        ThreadUtils.runOnUiThread(Runnable { action() })
    }

    @JvmStatic
    fun setCustomFactory(factory: ToastServiceProvider.ToastViewFactory?) {
        // Passing null clears the custom factory.
        customFactory = factory
    }

    @JvmStatic
    fun getCustomFactory(): ToastServiceProvider.ToastViewFactory? = customFactory

    @JvmStatic
    fun getDefaultFactory(): ToastServiceProvider.ToastViewFactory = defaultFactory

    @JvmStatic
    fun getAppContext(): Context = ContextProviderService.getInstance().getContext()
}
