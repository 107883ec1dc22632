/*
 * LiveData observer that passes each non-null new order to BroadGrabOrderFragment.refreshPage, and
 * does nothing on a null value.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.broadorder.model.BroadOrder;

class BroadOrderObserver implements Observer<BroadOrder> {

  @NonNull
  final BroadGrabOrderFragment owner;

  BroadOrderObserver(@NonNull BroadGrabOrderFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onChanged(BroadOrder broadOrder) {
    onOrderChanged(broadOrder);
  }

  public void onOrderChanged(@Nullable BroadOrder order) {
    // A null value, such as an unset order, causes no refresh.
    if (order != null) {
      owner.refreshPage(order);
    }
  }

}
