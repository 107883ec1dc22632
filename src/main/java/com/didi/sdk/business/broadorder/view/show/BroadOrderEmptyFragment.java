/*
 * Placeholder page that closes its host activity as soon as it is created. Its click and countdown
 * callbacks do nothing, so it ignores any events routed to it.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.sdk.business.broadorder.view.BroadOrderViewModel;

public class BroadOrderEmptyFragment extends BaseBroadOrderFragment implements View.OnClickListener, BroadOrderViewModel.CountDownCallback {


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Finishes the whole activity from onCreate, so it is never shown to the user.
    getActivity().finish();
  }

  @Override
  public void onClick(View view) {
  }

  @Override
  public void onTick(long leftTime, String msg) {
  }

  @Override
  public void onFinish() {
  }

}
