/*
 * Shows a popup banner as a web page. newInstance packs the data into the arguments, and onCreate
 * reads it back. onViewCreated then sizes the container, makes the WebView transparent, posts the
 * delayed URL load and wires the banner and close clicks. When the page finishes, the loading
 * image is swapped for the web layout. Any load error closes the popup, and each resume sends a
 * tracking request.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.AdTrackHelper

open class PopupWebViewFragment : PopupBannerItemFragment() {
    /**
     * This is set only when the arguments hold a PopupBannerItem.Data under key_data. Otherwise
     * the later reads in onViewCreated, getData and onResume throw, because the property is
     * lateinit.
     */
    private lateinit var mData: PopupBannerItem.Data

    private lateinit var layoutWebView: FrameLayout
    private lateinit var ivLoading: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("key_data") as? PopupBannerItem.Data)?.also { mData = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup_h5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutWebView = view.findViewById(R.id.layout_web_view)
        ivLoading = view.findViewById(R.id.iv_loading)
        // The width is 80% of the full screen width. For example, 1080 px gives 864 px, and a
        // heightRatio of 1.25 then makes the height 1080 px.
        val realWidthPx = (Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt()
        with(requireView().findViewById<FrameLayout>(R.id.web_container)) {
            layoutParams.width = realWidthPx
            layoutParams.height = (realWidthPx * mData.heightRatio).toInt()
            requestLayout()
        }

        // WebView初始化
        getWebView()?.run {
            setNeedShowProgressBar(false)
            setBackgroundColor(Color.TRANSPARENT)
            background?.alpha= 0
            // The URL is loaded 500 ms after view setup rather than at once.
            postDelayed(LoadUrlRunnable(this, this@PopupWebViewFragment), 500)
        }
        // 弹窗区域点击
        requireView().findViewById<View>(R.id.view_placeholder).setOnClickListener(BannerClickListener(this))
        // 关闭按钮
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(CloseClickListener(this))
    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        // The web layout is shown and the loading image hidden only after the page finishes.
        layoutWebView.visibility = View.VISIBLE
        ivLoading.visibility = View.GONE
    }

    override fun onReceiveError(url: String?, errorCode: Int, description: String?) {
        super.onReceiveError(url, errorCode, description)
        // Any load error dismisses the whole popup.
        closeAll()
    }

    override fun getData() = mData

    override fun onResume() {
        super.onResume()
        // The request is sent on every resume, so coming back to the screen sends it again.
        AdTrackHelper.doSendReq(mData.trackInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(data: PopupBannerItem.Data): PopupWebViewFragment {
            val bundle = Bundle()
            bundle.putSerializable("key_data", data)
            // Of these entries, only key_data is read back in this class, in onCreate.
            bundle.putBoolean("webview_has_title_bar", false)
            bundle.putBoolean("webview_has_go_back", false)
            bundle.putString("webview_url", data.url)
            val fragment = PopupWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
