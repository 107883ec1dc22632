/*
 * LiveData observer for a strive-success result. It passes each non-null result to
 * BroadGrabOrderFragment.performStriveSucceed, which sends the grab request and resets the
 * ViewModel.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class StriveSucceedObserver implements Observer<BroadOrderStriveResult> {

  @NonNull
  final BroadGrabOrderFragment owner;

  StriveSucceedObserver(@NonNull BroadGrabOrderFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onChanged(BroadOrderStriveResult broadOrderStriveResult) {
    onStriveSucceed(broadOrderStriveResult);
  }

  public void onStriveSucceed(@Nullable BroadOrderStriveResult result) {
    // A null value is ignored, so grabOrder is only called with a real result.
    if (result != null) {
      owner.performStriveSucceed(result);
    }
  }

}
