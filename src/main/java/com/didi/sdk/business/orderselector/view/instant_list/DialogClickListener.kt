/*
 * Handles dialog button clicks by calling requestRefresh on the view model, but only for button
 * type 2; all other types are ignored.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.DialogServiceProvider

class DialogClickListener(private val viewModel: InstantOrderListViewModel) : DialogServiceProvider.ButtonClickCallback {
  override fun onClick(buttonType: Int, extraCode: Int, extraText: String?) {
    if (buttonType == 2) {
      viewModel.requestRefresh()
    }
  }

}
