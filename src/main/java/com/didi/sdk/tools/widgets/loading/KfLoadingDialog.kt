/*
 * A dialog without a title, inflated from kf_loading_dialog, whose message line setMessage shows
 * or hides. create gets an instance from a KfLoadingDialogFactory, then applies the message and
 * the cancel rules on top.
 */
package com.didi.sdk.tools.widgets.loading

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.didi.sdk.tools.widgets.R

/**
 * A spinner with a message, shown while work runs.
 */
open class KfLoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId) {

    private val messageView: TextView

    init {
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.kf_loading_dialog)
        // Construction throws if the layout has no kf_loading_message view.
        messageView = findViewById<TextView>(R.id.kf_loading_message)!!
    }

    /**
     * An empty message hides the text line.
     */
    fun setMessage(message: CharSequence?) {
        messageView.text = message
        // Null and "" both hide the line; a string of spaces still shows.
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun isLoading(): Boolean = isShowing

    companion object {
        /**
         * A dialog from [factory] with [message]; [cancelable] lets the back key close it, a tap
         * outside never does.
         */
        @JvmStatic
        fun create(
            context: Context,
            message: CharSequence?,
            cancelable: Boolean,
            dimEnable: Boolean,
            factory: KfLoadingDialogFactory
        ): KfLoadingDialog = factory.create(context, dimEnable).apply {
            // Applied after the factory returns, so these settings replace whatever the factory
            // set.
            setMessage(message)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
        }
    }
}
