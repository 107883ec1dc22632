/*
 * Reacts to the view model's loading flag by managing the home page loading dialog and the delayed
 * task held by HomeFragment. When loading starts it cancels that task and makes sure a reusable
 * dialog exists; when loading ends it schedules the task again after 1000.
 */
package com.peltelin.driver.home.component.mainview

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.foundation.tools.getAsString
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.main.MainActivity
import com.didi.sdk.tools.utils.ThreadUtils

internal class LoadingObserver(private val viewModel: HomeViewModel,private val fragment: HomeFragment) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        showLoading(t)
    }

    private fun showLoading(showLoading: Boolean) {
        if (showLoading) {
            // Cancelled first so the delayed task cannot run while loading is in progress.
            ThreadUtils.removeCallbacks(fragment._checkLocRunnable)
            // 已有未显示且可复用的弹窗时不再重新创建
            if (fragment._pageLoadingDialog == null || fragment._pageLoadingDialog!!.isShowing || fragment._pageLoadingDialog!!.instance == null) {
                fragment._pageLoadingDialog = DialogManager.getInstance().createLoadingDialog(MainActivity.getInstance(), R.string.loading.getAsString())
            }
        } else {
            ThreadUtils.postDelayed(fragment._checkLocRunnable, 1000L)
        }
    }
}
