/*
 * Posted with a delay by BannerClickListener to close its fragment.
 */
package com.peltelin.driver.home.banner.internal.popup

/**
 * 负责关闭弹框
 *
 */
internal class CloseRunnable(private val clickListener: BannerClickListener) : Runnable {
    override fun run() {
        clickListener.fragment.close()
    }
}
