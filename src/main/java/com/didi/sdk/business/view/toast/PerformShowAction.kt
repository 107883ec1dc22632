/*
 * Builds and shows a toast when invoked as a no-argument function: it picks a view factory, fills
 * in the message text and an optional icon, then shows a horizontally centred custom toast for the
 * given duration.
 */
package com.didi.sdk.business.view.toast

import android.view.Gravity
import android.view.View
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.StringUtils

internal class PerformShowAction(
    private val msg: String?,
    private val factory: ToastServiceProvider.ToastViewFactory?,
    private val iconResId: Int?,
    private val duration: Int
): Function0<Unit> {

    override fun invoke() {
        // A null message returns here, and an empty one is skipped by the next check, so neither
        // shows a toast.
        if(msg == null) {
            return
        }
        if(!StringUtils.isEmpty(msg)) {
            // The factory passed in wins, then any custom factory, then the default one.
            val factory = factory ?: ToastUtil.getCustomFactory() ?: ToastUtil.getDefaultFactory()

            val result = factory.create(ToastUtil.getAppContext())
            result.textView.text = msg
            result.textView.contentDescription = msg
            // The icon shows only when a resource id above zero is given; a null, zero or negative
            // id hides the icon.
            result.iconView?.let { iconView ->
                iconResId?.let { resId ->
                    if(resId > 0) {
                        ImageLoader.load(ToastUtil.getAppContext(), iconView,resId)
                        iconView.visibility = View.VISIBLE
                    }else {
                        iconView.visibility = View.GONE
                    }
                } ?: run {
                    iconView.visibility = View.GONE
                }
            }

            val toast = CustomToast(ToastUtil.getAppContext())
            toast.duration = duration
            toast.view = result.contentView
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0)
            toast.show()
        }
    }
}
