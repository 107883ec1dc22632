/*
 * LiveData observer for the grab-result LiveData. It calls
 * BroadGrabOrderFragment.performOrderStrived for each non-null value, which shows the order-taken
 * toast, clears the ViewModel and finishes the activity.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class OrderStrivedObserver implements Observer<BroadOrderStriveResult> {

  @NonNull
  final BroadGrabOrderFragment owner;

  OrderStrivedObserver(@NonNull BroadGrabOrderFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onChanged(BroadOrderStriveResult broadOrderStriveResult) {
    onStrived(broadOrderStriveResult);
  }

  public void onStrived(@Nullable BroadOrderStriveResult result) {
    // A null value is ignored, so the page stays open while no result exists.
    if (result != null) {
      owner.performOrderStrived();
    }
  }

}
