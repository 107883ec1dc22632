/*
 * Result callback for the grab request sent by BaseBroadOrderFragment.grabOrder. It keeps the
 * fragment, the text to format into the success string, the strive result and the playback
 * settings. On success it finishes the activity and picks the special success string when the
 * service reports isRated; on failure it still plays the standard success text.
 */
package com.didi.sdk.business.broadorder.view.show;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.serving.callback.ServingCallback;
import com.didi.sdk.business.api.serving.order.ServingOrderService;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;

class GrabOrderCallback implements ServingCallback {

  @NonNull
  final BaseBroadOrderFragment fragment;
  @NonNull
  final String successFormat;
  @NonNull
  final BroadOrderStriveResult striveResult;
  /**
   * Passed to showStriveToast as isPredict; when true the success sound resource is queued before
   * the text.
   */
  final boolean playSound;
  /**
   * Handed to showStriveToast as the playback delay; negative values play at once.
   */
  final int delaySec;

  GrabOrderCallback(@NonNull BaseBroadOrderFragment fragment,
                    @NonNull String successFormat,
                    @NonNull BroadOrderStriveResult striveResult,
                    boolean playSound,
                    int delaySec) {
    this.fragment = fragment;
    this.successFormat = successFormat;
    this.striveResult = striveResult;
    this.playSound = playSound;
    this.delaySec = delaySec;
  }

  @Override
  public void onSuccess(@NonNull ServingOrderService webService) {
    // 关闭Activity
    this.fragment.finishActivity();
    // 展示抢单成功结果
    String parentOrigin = String.format(fragment.appContext.getString(R.string.jiedan_success), successFormat);
    // isRated时使用特快接单文案
    if (webService.isRated()) {
      parentOrigin = String.format(fragment.appContext.getString(R.string.tekuai_jiedan_success), successFormat);
    }
    fragment.showStriveToast(this.striveResult, playSound, delaySec, parentOrigin);
  }

  @Override
  public void onFailure() {
    // 接单成功常规播报
    fragment.showStriveToast(striveResult, playSound, delaySec,
        String.format(fragment.appContext.getString(R.string.jiedan_success), successFormat));
  }

}
