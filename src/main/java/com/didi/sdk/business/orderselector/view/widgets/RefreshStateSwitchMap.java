/*
 * Maps RefreshState values to small case numbers for the refresh state. The array is indexed by
 * ordinal(), and None through RefreshReleased get 1 to 5. Unlisted states, such as Loading, read 0
 * because new int arrays start zeroed.
 */
package com.didi.sdk.business.orderselector.view.widgets;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16},
   bv = {1, 0, 3},
   k = 3
)
public final class RefreshStateSwitchMap {
   public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = new int[RefreshState.values().length];

   static {
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.None.ordinal()] = 1;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.PullDownToRefresh.ordinal()] = 2;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.ReleaseToRefresh.ordinal()] = 3;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 4;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.RefreshReleased.ordinal()] = 5;
   }
}
