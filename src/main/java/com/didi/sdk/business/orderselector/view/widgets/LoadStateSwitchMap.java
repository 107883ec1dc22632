/*
 * Maps RefreshState values to small case numbers for the load state. The array has one slot per
 * enum constant, indexed by ordinal(). Six states get the numbers 1 to 6, and any other state,
 * such as PullDownToRefresh, reads 0 because a new int array starts zeroed.
 */
package com.didi.sdk.business.orderselector.view.widgets;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16},
   bv = {1, 0, 3},
   k = 3
)
public final class LoadStateSwitchMap {
   // Sized from values().length, so every ordinal is a valid index.
   public static final int[] $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState = new int[RefreshState.values().length];

   static {
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.None.ordinal()] = 1;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.PullUpToLoad.ordinal()] = 2;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Loading.ordinal()] = 3;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.LoadReleased.ordinal()] = 4;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.Refreshing.ordinal()] = 5;
      $SwitchMap$com$scwang$smart$refresh$layout$constant$RefreshState[RefreshState.ReleaseToLoad.ordinal()] = 6;
   }
}
