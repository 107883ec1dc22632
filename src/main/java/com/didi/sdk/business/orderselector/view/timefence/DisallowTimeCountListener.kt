/*
 * Ignores ticks and, on finish, posts null page info; postValue lets this run off the main thread.
 */
package com.didi.sdk.business.orderselector.view.timefence

import com.didi.sdk.business.orderselector.view.instant_list.BaseCountDownListener

internal class DisallowTimeCountListener(
    private val viewModel: TimeFenceInterceptViewModel
) : BaseCountDownListener() {

    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        viewModel.pageInfoMutable.postValue(null)
    }
}
