/*
 * Base class for popup banner fragments. It sends show and click statistics and passes close
 * requests to a registered ChildBannerEventListener. Subclasses supply getData. Until
 * registerEventListener has been called, closeAll, close and onClickBanner only send statistics or
 * do nothing.
 */
package com.peltelin.driver.home.banner.internal.popup

import com.didi.sdk.foundation.hybrid.view.HybridFragment
import com.peltelin.driver.home.banner.internal.ChildBannerEventListener
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.util.AppStatistics

/**
 * 统一管理统计
 *
 */
abstract class PopupBannerItemFragment : HybridFragment() {

    private var mEventListener: ChildBannerEventListener? = null

    internal fun registerEventListener(listener: ChildBannerEventListener) {
        this.mEventListener = listener
    }

    abstract fun getData(): PopupBannerItem.Data

    internal fun closeAll() {
        mEventListener?.onBannerEvent(getData())
    }

    internal fun close() {
        mEventListener?.onBannerClose()
    }

    protected fun onClickBanner() {

        AppStatistics.sendClickBanner("", getData().id)
        mEventListener?.onBannerEvent(getData())
    }

    override fun onResume() {
        super.onResume()
        // 展示
        AppStatistics.sendShow("", getData().id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
