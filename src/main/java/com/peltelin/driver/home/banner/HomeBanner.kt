/*
 * Shows a popup banner dialog on the home screen after a local broadcast reports that there is no
 * running order. A caller first calls prepareShow to store its callback and clear the cancel flag.
 * The receiver, or a direct call to notifyNoPendingOrder, then starts a banner request with
 * isFirstLaunch. performShow filters the returned data and shows at most one dialog at a time.
 * cancelShow blocks further requests, drops the callback and dismisses any open dialog.
 */
package com.peltelin.driver.home.banner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.home.banner.internal.PopupDialogFragment
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.home.banner.request.BannerRequester
import com.peltelin.driver.splash.model.BannerResponse

object HomeBanner {
    /**
     * Once set by cancelShow, this stops banner requests until prepareShow clears it again.
     */
    internal var sCancelFlag = false
    internal var sCallback: Callback? = null
    private const val TAG = "HomeBanner -> "
    internal var isFirstLaunch = true
    private var mRootFragment: PopupDialogFragment? = null

    private val mCheckPendingOrderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || "action_running_order_result" != intent.action) {
                return
            }
            // A missing extra reads as 0, so it counts as no pending order, the same as -1.
            val int = intent.getIntExtra("param_running_order_result", 0)
            if (int == -1 || int == 0) {
                notifyNoPendingOrder()
            }
        }
    }

    /**
     * Registration runs once, when the object is first accessed, so the receiver only hears
     * broadcasts sent after that.
     */
    init {
        BroadcastUtil.registerLocal(mCheckPendingOrderReceiver, "action_running_order_result")
    }

    @JvmStatic fun prepareShow(callback: Callback?) {
        sCancelFlag = false
        sCallback = callback
    }

    @JvmStatic fun notifyNoPendingOrder() {
        if (sCancelFlag) {
            return
        }
        requestBannerInfo()
    }

    @JvmStatic fun cancelShow() {
        sCancelFlag = true
        this.sCallback = null
        mRootFragment?.dismiss()
        mRootFragment = null
    }

    private fun requestBannerInfo() {
        BannerRequester.requestBanner(isFirstLaunch, HomeBannerRequestCallback())
    }

    /**
     * Does nothing without a callback or while a dialog is still showing; an empty parsed list
     * also skips onSucceed.
     */
    internal fun performShow(dataList: ArrayList<BannerResponse.Data>) {
        val callback = this.sCallback
        if (callback == null) {
            return
        }
        val imbVar = this.mRootFragment
        if (imbVar == null || !imbVar.isShowing()) {
            dataList.let {
                parseData(it).apply {
                    if (this.isEmpty()) {
                        return@let
                    }
                    val imbVar2 = PopupDialogFragment()
                    // Clearing mRootFragment on dismiss lets a later performShow open a new
                    // dialog.
                    imbVar2.setOnDismissListener(object : PopupDialogFragment.OnDismissListener {
                        override fun onDismiss() {
                            this@HomeBanner.sCallback?.onDismiss()
                            mRootFragment = null
                        }
                    })
                    // Throws if the callback's fragmentManager is null.
                    imbVar2.show(callback.fragmentManager!!, this)
                    callback.onSucceed()
                    mRootFragment = imbVar2
                }
            }
        }
    }

    private fun parseData(dataList: ArrayList<BannerResponse.Data>):List<PopupBannerItem>{
        // Keeps only posterImage items with a picture URL and h5 items with an H5 URL; every other
        // type is dropped.
        return dataList.filter {
            it.type == "posterImage" && !it.pic_url.isNullOrBlank()
                    || it.type == "h5" && !it.displayH5Url.isNullOrBlank()
        }.map {
            val type = if (it.type == "h5") PopupBannerItem.Data.Type.H5 else PopupBannerItem.Data.Type.IMAGE
            val displayUrl = when(type){
                PopupBannerItem.Data.Type.H5, PopupBannerItem.Data.Type.H5_CUSTOM_WIDTH -> it.displayH5Url
                PopupBannerItem.Data.Type.IMAGE -> it.pic_url
            }
            // Non-positive ratios fall back to a default, larger ones are capped
            val displayRatio = if (it.h5DisplayRatio <= 0) 1.33F else if (it.h5DisplayRatio > 1.8) 1.8F else it.h5DisplayRatio
            PopupBannerItem(PopupBannerItem.Data(it.id, type, displayUrl, it.to_page_link, it.logData, displayRatio, it.impTracks, it.clickTracks, it.closeTracks))
        }
    }

    interface Callback {
        val context:Context
        val fragmentManager: FragmentManager?
        fun onSucceed()
        fun onDismiss()
        fun onFail()
    }
}
