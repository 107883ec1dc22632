/*
 * Full-screen fragment that fades in over the order list, fills its title, subtitle and advantage
 * list from the disable info, and fades itself out through removeFragment. The view model's
 * pageInfo values go to a DisableInfoObserver bound to the view's lifecycle, and setupWith hands
 * the view model this fragment after that observer is in place. Back presses go to
 * TimeFenceBackPressedCallback while the view lives.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The disallow (time fence) page over the list: why orders can't be picked now and the
 * advantages of coming back; it closes itself when the fence's countdown ends, and Back closes
 * the selector.
 */
class TimeFenceInterceptFragment : Fragment() {

    private val viewModel by viewModels<TimeFenceInterceptViewModel>()
    private val adapter = AdvantageListAdapter()
    private val backPressedCallback = TimeFenceBackPressedCallback(this, true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tied to the view lifecycle, so the callback is dropped when the view is destroyed and a
        // recreated view registers it again.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        return inflater.inflate(R.layout.fragment_time_fence_intercept, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ListView>(R.id.advantageList).adapter = adapter
        // Observing with viewLifecycleOwner stops delivery after onDestroyView and gives a new
        // view the latest value.
        viewModel.pageInfo.observe(viewLifecycleOwner, DisableInfoObserver(this))
        viewModel.setupWith(this)
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            addListener(OnPageInAnimatorListener(this@TimeFenceInterceptFragment))
            start()
        }
    }

    fun showDisableInfo(disableInfo: OrderSelectorDisableInfo) {
        // Returns without effect when there is no view, such as after onDestroyView.
        val view = view ?: return
        // A null headerInfo clears both texts rather than keeping the old ones.
        view.findViewById<KfTextView>(R.id.titleView).text = disableInfo.headerInfo?.title
        view.findViewById<KfTextView>(R.id.title).text = disableInfo.headerInfo?.subTitle
        adapter.setData(disableInfo.advantageInfo?.items)
    }

    /** Fades the page out, then goes back to the list. */
    fun removeFragment() {
        val view = view ?: return
        // Fades from fully visible to invisible, and the page-out listener hears when the fade
        // ends; with no view nothing animates and that listener never runs.
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
            addListener(PageOutAnimatorListener(this@TimeFenceInterceptFragment))
            start()
        }
    }

    companion object {
        /**
         * Lets Java call TimeFenceInterceptFragment.removeFragment(fragment) as a static method.
         */
        @JvmStatic
        fun removeFragment(fragment: TimeFenceInterceptFragment) = fragment.removeFragment()
    }
}
