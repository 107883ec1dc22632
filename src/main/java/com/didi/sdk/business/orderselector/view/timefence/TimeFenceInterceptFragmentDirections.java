/*
 * Offers the navigation actions that leave the time fence intercept screen; its one action,
 * R.id.action_pop, carries no arguments.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.didi.sdk.business.orderselector.R;

public class TimeFenceInterceptFragmentDirections {
  /**
   * Private, so the class is only used through its static factory.
   */
  private TimeFenceInterceptFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPop() {
    return new ActionOnlyNavDirections(R.id.action_pop);
  }
}
