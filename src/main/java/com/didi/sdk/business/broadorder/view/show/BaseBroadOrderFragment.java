/*
 * Base class for the broadcast-order fragments, holding the shared helpers they use. It forwards
 * pages to the host BroadOrderActivity, shows and dismisses a loading dialog, and sends a grab
 * request whose GrabOrderCallback finishes the activity and plays the success announcement through
 * showStriveToast. It can also schedule a delayed task that brings the app to the foreground. That
 * task is tied to the fragment's lifecycle, so it cannot fire after the fragment is destroyed. The
 * class also resolves a few dp sizes to pixels once, for all subclasses.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.UiThreadHandler;

import java.util.ArrayList;
import java.util.List;

public class BaseBroadOrderFragment extends Fragment {

  private static final String logTag = "BaseBroadOrderFragment -> ";

  /**
   * Pixel sizes of the 10, 15 and 125 dp dimension resources, shared as constants by subclasses.
   */
  protected static final int tenDpPx;
  protected static final int fifteenDpPx;
  protected static final int oneTwentyFiveDpPx;

  static {
    // Runs once when the class loads, so ContextProviderService must already hold a context at
    // that point; the values never follow later configuration changes.
    Resources resources = ContextProviderService.getInstance().getContext().getResources();
    tenDpPx = resources.getDimensionPixelSize(R.dimen._10_dp);
    fifteenDpPx = resources.getDimensionPixelSize(R.dimen._15_dp);
    oneTwentyFiveDpPx = resources.getDimensionPixelSize(R.dimen._125_dp);
  }

  /**
   * Application context captured when the fragment is constructed; GrabOrderCallback formats its
   * success strings from it without needing the fragment to be attached.
   */
  protected final Context appContext = ContextProviderService.getInstance().getContext();

  /**
   * Dialog returned by the last showLoading call; null when no loading dialog is held.
   */
  private DialogServiceProvider.LoadingDialog loadingDialog;

  @Override
  public void onDestroy() {
    // Dismisses any loading dialog before the fragment goes away, so one is not left on screen.
    dismissLoading();
    super.onDestroy();
  }

  protected void forwardPage(@NonNull Fragment fragment) {
    FragmentActivity activity = getActivity();
    // Skips the navigation when the activity is gone or otherwise invalid, logging a warning.
    if (ActivityUtils.isActivityInvalid(activity)) {
      Logger.getInstance().warn(logTag + "Cancel forward page. (illegal activity state)");
      return;
    }

    // Only a BroadOrderActivity host can forward; with any other host the call does nothing.
    if (activity instanceof BroadOrderActivity) {
      BroadOrderActivity orderActivity = (BroadOrderActivity) activity;
      orderActivity.forward(fragment);
    }
  }

  /**
   * 打开Loading 框
   */
  protected void showLoading() {
    loadingDialog = DialogManager.getInstance()
        .showLoadingDialog(getActivity(), "", false);
  }

  /**
   * 关闭Loading框
   */
  protected void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    // Also asks the manager to dismiss the loading dialog it tracks for this activity, even when
    // loadingDialog was already null.
    DialogManager.getInstance().dismissLoadingDialog(getActivity());
  }

  /**
   * @return Loading 框是否显示的标记
   */
  protected boolean isLoading() {
    // False both when no dialog is held and when the held one is no longer showing.
    return loadingDialog != null && loadingDialog.isShowing();
  }

  protected void finishActivity() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  /**
   * 抢单操作
   *
   * @param orderId 订单ID
   */
  protected void grabOrder(@NonNull String orderId,
                           @NonNull BroadOrderStriveResult striveResult,
                           @NonNull String parentOrigin,
                           boolean isPredict,
                           int delayForPlay) {
    // The request only starts here; finishing the activity and the voice announcement happen later
    // in GrabOrderCallback.
    OrderServingService.getInstance().getServingService().grabOrder(orderId, true,
        new GrabOrderCallback(this, parentOrigin, striveResult, isPredict, delayForPlay));
  }

  /**
   * 抢单成功之后播报相应的语音
   *
   * @param delay 播报延迟, 小于0时不延迟
   */
  final void showStriveToast(BroadOrderStriveResult result, boolean isPredict,
                             int delay,
                             String parentOrigin) {
    // Example: isPredict true with an empty reason gives [success sound resource, parentOrigin]; a
    // non-empty reason replaces parentOrigin.
    List<Object> list = new ArrayList<>();
    if (isPredict) {
      list.add(R.raw.broadorder_accept_succeed);
    }
    if (!TextUtils.isEmpty(result.getReason())) {
      list.add(result.getReason());
    } else {
      list.add(parentOrigin);
    }
    // A delay of 0 still uses the delayed overload; only negative values play at once.
    if (delay > -1) {
      VoicePlayer.getInstance().play(list, delay);
    } else {
      VoicePlayer.getInstance().play(list);
    }
  }

  /**
   * 调度一个10秒的延时任务，若应用不在前台则将其拉到前台。
   */
  protected void scheduleBringToFront() {
    // Each call creates a separate task and lifecycle observer, so repeated calls queue repeated
    // checks.
    new BringToFrontTask(getLifecycle()).postDelayed(BringToFrontTask.delayMs);
  }

  /**
   * 拉起前台的延时任务。
   * <p>
   * 当Fragment{@link BaseBroadOrderFragment#getLifecycle()}销毁时移除该延时任务。
   */
  public class BringToFrontTask implements LifecycleObserver, Runnable {

    /**
     * 10 × 1000 ms, the 10-second wait before the foreground check.
     */
    private static final int delayMs = 10 * 1000;

    /**
     * Registers on the fragment lifecycle so the ON_DESTROY handler can remove the pending run.
     */
    private BringToFrontTask(@NonNull Lifecycle lifecycle) {
      lifecycle.addObserver(this);
    }

    void postDelayed(long millis) {
      UiThreadHandler.postDelayed(this, millis);
    }

    @Override
    public void run() {
      // getContext() is null once the fragment is detached; the task then does nothing.
      if (getContext() != null
          && !ActivityUtils.ApplicationState.isAppForeground(getContext())) {
        AppUtil.bringAppForegroundIfNot();
      }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
      // Removes this runnable from the UI handler so it cannot run after the fragment is
      // destroyed.
      UiThreadHandler.removeCallbacks(this);
    }
  }
}
