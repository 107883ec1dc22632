/*
 * LiveData observer for order-cancelled results. It calls
 * BroadGrabOrderFragment.performOrderCanceled for each non-null value, which shows a toast, clears
 * the ViewModel and finishes the activity.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;

class OrderCancelledObserver implements Observer<BroadOrderResultCancelled> {

  @NonNull
  final BroadGrabOrderFragment owner;

  OrderCancelledObserver(@NonNull BroadGrabOrderFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onChanged(BroadOrderResultCancelled broadOrderResultCancelled) {
    onCancelled(broadOrderResultCancelled);
  }

  public void onCancelled(@Nullable BroadOrderResultCancelled cancelled) {
    // A null value is ignored, so nothing closes when the LiveData holds no result.
    if (cancelled != null) {
      owner.performOrderCanceled();
    }
  }

}
