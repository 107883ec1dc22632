/*
 * When run, sizes the loading ImageView through ViewSizer to the _18_dp dimension converted to
 * pixels.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.widget.ImageView
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.view.ViewSizer
import com.peltelin.driver.R

internal class LoadingAnimRunnable(private val ivLoading: ImageView) : Runnable {
    override fun run() {
        ViewSizer(ivLoading).setSize(R.dimen._18_dp.getAsPixels())
    }
}
