/*
 * Finishes the fragment's host activity on back press, and does nothing while the fragment has no
 * activity.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.activity.OnBackPressedCallback

class FragmentBackPressedCallback(private val fragment: InstantOrderListFragment, enable: Boolean) : OnBackPressedCallback(enable) {
  override fun handleOnBackPressed() {
    fragment.activity?.finish()
  }

}
