/*
 * Forwards each dialog info it receives to the shared DialogManager, along with the fragment's
 * activity, the info's own button callback and the fragment's grab dialog factory; a null info
 * also passes a null callback.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider

class DialogInfoObserver(val fragment: InstantOrderListFragment) : Observer<DialogServiceProvider.DialogInfo> {
  override fun onChanged(t: DialogServiceProvider.DialogInfo?) {
    showDialog(t)
  }

  fun showDialog(dialogInfo: DialogServiceProvider.DialogInfo?) {
    DialogManager.getInstance().showDialog(fragment.activity, dialogInfo, dialogInfo?.btnClickCallback, fragment.getGrabDialogFactory())
  }
}
