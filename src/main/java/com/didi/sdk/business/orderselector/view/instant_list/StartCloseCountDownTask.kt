/*
 * Adds no behaviour to the view model's nested count-down task; it passes data, timer and callback
 * straight through and keeps a view model reference.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.MutableLiveData

internal class StartCloseCountDownTask(
    private val viewModel: InstantOrderListViewModel,
    data: MutableLiveData<Any>,
    timer: RestartableCountDownTimer,
    callback: () -> Unit
) : InstantOrderListViewModel.StartCloseCountDownTask(data, timer, callback)
