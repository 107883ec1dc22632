/*
 * Non-cancelable DialogFragment with a progress bar and a label whose trailing dots follow
 * tickCount; refreshSpinner redraws the label and schedules SpinnerTickRunnable one second later
 * on the UI thread handler, and onDestroyView stops that schedule.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.tools.utils.UiThreadHandler

/** The spinner shown while a grab of the selector is under way, its dots ticking each second. */
class OrderGrabLoadingDialog : DialogFragment() {

    /**
     * The number of dots shown is tickCount mod 4, so 0 to 3: a count of 5 shows one dot.
     */
    var tickCount = 0
    private var textView: TextView? = null
    private val tick = SpinnerTickRunnable(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches do not close it, so the code that showed it must
        // dismiss it.
        isCancelable = false
        val context = requireContext()
        val text = TextView(context).also { textView = it }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(text)
        }
        // Runs after textView is set, so the first label is drawn with the dialog and the first
        // tick is scheduled.
        refreshSpinner()
        return Dialog(context).apply { setContentView(content) }
    }

    fun refreshSpinner() {
        textView?.text = "抢单中" + ".".repeat(tickCount % 4)
        // Removing before posting keeps at most one tick pending, however often this is called.
        UiThreadHandler.removeCallbacks(tick)
        UiThreadHandler.postDelayed(tick, 1000L)
    }

    override fun onDestroyView() {
        // Stops further ticks once the dialog's view is gone.
        UiThreadHandler.removeCallbacks(tick)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, tag: String): OrderGrabLoadingDialog {
            val dialog = OrderGrabLoadingDialog()
            // Returns the shown instance so the caller can dismiss it later.
            dialog.show(fragmentManager, tag)
            return dialog
        }
    }
}
