/*
 * SmartRefreshLayout subclass that, after each successful finishRefresh, makes the registered
 * result view visible and hides it again 2000 ms later through a runnable on the UI thread
 * handler.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.didi.sdk.tools.utils.UiThreadHandler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The list's refresh layout: a finished successful refresh shows the result view (the "N new
 * orders" tip) for a moment; the spinner listener hears when a refresh animation starts.
 */
class KfSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    interface SpinnerListener {
        fun startSpinner()
    }

    var spinnerListener: SpinnerListener? = null

    private var refreshResultView: View? = null

    /**
     * Reads the field when it runs, so it hides whatever result view is set at that moment.
     */
    private val hideResultRunnable = Runnable { refreshResultView?.visibility = View.GONE }

    fun setRefreshResultView(view: View?) {
        // Drops a pending hide so that a view set now is not hidden early by the timer started for
        // the one before.
        UiThreadHandler.removeCallbacks(hideResultRunnable)
        refreshResultView = view
    }

    fun setRefreshEnabled(enabled: Boolean) {
        setEnableRefresh(enabled)
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout {
        val result = super.finishRefresh(delayed, success, noMoreData)
        // A failed refresh, or no result view, leaves the view's visibility as it is.
        refreshResultView?.takeIf { success }?.let {
            it.visibility = View.VISIBLE
            UiThreadHandler.removeCallbacks(hideResultRunnable)
            // Removing first restarts the timer: two refreshes finishing 1.5 s apart keep the tip
            // up until 2 s after the second.
            UiThreadHandler.postDelayed(hideResultRunnable, RESULT_SHOW_MILLIS)
        }
        return result
    }

    companion object {
        private const val RESULT_SHOW_MILLIS = 2000L
    }
}
