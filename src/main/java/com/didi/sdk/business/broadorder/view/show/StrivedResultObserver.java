/*
 * LiveData observer for the strive-failed LiveData. For each non-null value it calls
 * BroadGrabOrderFragment.performOrderStrived, which shows the order-taken toast and finishes the
 * activity.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class StrivedResultObserver implements Observer<BroadOrderStriveResult> {

  @NonNull
  final BroadGrabOrderFragment owner;

  StrivedResultObserver(@NonNull BroadGrabOrderFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onChanged(BroadOrderStriveResult broadOrderStriveResult) {
    onStrived(broadOrderStriveResult);
  }

  public void onStrived(@Nullable BroadOrderStriveResult result) {
    // A null value is ignored, so the page is only closed for an actual result.
    if (result != null) {
      owner.performOrderStrived();
    }
  }

}
