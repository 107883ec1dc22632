/*
 * Shows one popup banner item as an image inside a fragment. newInstance stores the item's data as
 * a Serializable argument, onCreate reads it back into mData, and the view lifecycle then loads
 * the image with Glide, wires the tap and close listeners, and sends the ad request on each
 * resume. mData is lateinit, so every method that reads it needs onCreate to have found the
 * argument first.
 */
package com.peltelin.driver.home.banner.internal.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.didi.sdk.tools.utils.StringUtils
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.AdTrackHelper
import com.peltelin.driver.util.AppStatistics

class PopupImageFragment : PopupBannerItemFragment() {

    private lateinit var mData: PopupBannerItem.Data

    override fun getData(): PopupBannerItem.Data {
        return mData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("key_data") as? PopupBannerItem.Data)?.let {
            mData = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ImageView>(R.id.image_view)
        // Posted so the loading image is sized after the views are attached and laid out; the
        // picture, once loaded, covers it.
        imageView.post(LoadingAnimRunnable(view.findViewById(R.id.iv_loading)))
        // With no image URL, no load is started and a d_swan_popup event with value 1 is tracked
        // instead; the click listeners are still attached.
        if (!StringUtils.isEmpty(mData.imageUrl)) {
            val requestBuilder =
                Glide.with(view.context).asDrawable().load(mData.imageUrl)
                    .listener(PopupLoadListener(this@PopupImageFragment))
            requestBuilder.into(imageView)
        } else {
            AppStatistics.trackEvent("d_swan_popup", 1, mData.statParam)
        }
        imageView.setOnClickListener(PopupClickListener(this@PopupImageFragment, imageView))
        view.findViewById<ImageView>(com.didi.pay.R.id.iv_close)
            .setOnClickListener(CloseClickListener(this@PopupImageFragment))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ad request is sent again each time the fragment returns to
        // the foreground.
        AdTrackHelper.doSendAdReq(mData.adUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(data: PopupBannerItem.Data): PopupImageFragment {
            val arguments = Bundle().apply {
                putSerializable("key_data", data)
            }
            return PopupImageFragment().apply { this.arguments = arguments }
        }
    }
}
