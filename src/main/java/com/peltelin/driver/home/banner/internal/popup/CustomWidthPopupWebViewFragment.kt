/*
 * Shows a popup web view fragment whose web container is sized to the screen. The width is the
 * full screen width minus 10dp, and the banner data's ratio sets the height. newInstance puts the
 * data, the URL and the flags that turn off the title bar and back navigation into the arguments.
 * After the parent builds the view, onViewCreated resizes the close icon, hides the placeholder
 * and then sizes the container.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.foundation.tools.getAsPixels
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * Description：自定义宽度的弹窗
 *
 */
class CustomWidthPopupWebViewFragment : PopupWebViewFragment() {

    companion object {
        fun newInstance(data: PopupBannerItem.Data): CustomWidthPopupWebViewFragment {
            val bundle = Bundle().apply {
                putSerializable(KEY_DATA, data)
                putBoolean("webview_has_title_bar", false)
                putBoolean("webview_has_go_back", false)
                putString("webview_url", data.url)
            }
            val fragment = CustomWidthPopupWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent must create the view first, because the requireView lookups below depend on
        // it.
        super.onViewCreated(view, savedInstanceState)

        val margin = R.dimen._36_dp.getAsPixels()

        requireView().findViewById<AppCompatImageView>(R.id.iv_close).layoutParams = LinearLayout.LayoutParams(margin, margin).apply {
            setMargins(
                0, R.dimen._5_dp.getAsPixels(), 0, 0
            )
        }

        requireView().findViewById<View>(R.id.view_placeholder).run {
            visibility = View.GONE
        }

        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val external = R.dimen._10_dp.getAsPixels()
        val contentWidth = screenWidth - external


        val framelayout = requireView().findViewById<FrameLayout>(R.id.web_container)
        framelayout.layoutParams.width = contentWidth
        // For example, if the screen is 1080 px wide and 10dp comes to 30 px, the width is 1050. A
        // ratio of 1.2 then gives a height of 1260, and toInt drops any fraction.
        framelayout.layoutParams.height = (contentWidth * getData().ratio).toInt()
        framelayout.requestLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
