/*
 * LiveData observer for the strive-failed result. For each non-null value it calls
 * BroadGrabOrderFragment.performOrderCanceled, so a failed strive closes the page through the
 * cancelled path and its toast.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class StriveCancelObserver implements Observer<BroadOrderStriveResult> {

  @NonNull
  final BroadGrabOrderFragment owner;

  StriveCancelObserver(@NonNull BroadGrabOrderFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onChanged(BroadOrderStriveResult broadOrderStriveResult) {
    onCancelled(broadOrderStriveResult);
  }

  public void onCancelled(@Nullable BroadOrderStriveResult cancelled) {
    // A null value is ignored, so no toast or finish happens without a result.
    if (cancelled != null) {
      owner.performOrderCanceled();
    }
  }

}
