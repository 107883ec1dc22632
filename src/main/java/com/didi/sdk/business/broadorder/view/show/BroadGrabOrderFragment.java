/*
 * Shows one broadcast order with a map, an order card and grab and refuse buttons, and drives the
 * grab flow through an activity-scoped BroadOrderViewModel. onCreateView builds the views first
 * and then binds LiveData observers. Each observer forwards a non-null value to refreshPage or to
 * one of the perform methods. refreshPage starts the ViewModel countdown with this fragment as the
 * callback, and onTick and onFinish update the refuse label or close the screen. A grab click
 * shows loading and starts the grab, and a strive-success value leads to grabOrder, whose callback
 * finishes the activity.
 */
package com.didi.sdk.business.broadorder.view.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.broadorder.BroadOrderStore;
import com.didi.sdk.business.broadorder.R;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.tracking.BroadOrderBizOmegaUtil;
import com.didi.sdk.business.broadorder.view.BroadOrderViewModel;
import com.didi.sdk.business.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.business.view.toast.ToastUtil;
import com.didi.sdk.tools.utils.StringUtils;

/**
 * 抢单显示界面
 */

public class BroadGrabOrderFragment extends BaseBroadOrderFragment implements View.OnClickListener,
    BroadOrderViewModel.CountDownCallback {

  /**
   * Tag prefix for debug logs from this page, kept apart from the base class tag.
   */
  private static final String logTag2 = "BroadGrabOrderShowPage -> ";

  /**
   * 页面View
   */ private View rootView;

  /**
   * 展示地图容器
   */
  private FrameLayout mapContainer;

  /**
   * Map fragment from the map service; it may be null, and then the map container stays empty and
   * no order is set on the map.
   */
  MapServiceProvider.MapFragment mapFragment;

  /**
   * 订单展示View
   */
  OrderCardInfoView orderCardView;

  /**
   * 接单按钮
   */
  BroadOrderButton grabButton;

  /**
   * 拒单按钮
   */
  private BroadOrderButton refuseButton;

  /**
   * ViewModel用户处理业务逻辑
   */
  private BroadOrderViewModel viewModel;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    // Scoped to the activity, so other fragments of the same activity share this ViewModel; it is
    // re-initialised with a new store on every view creation.
    viewModel = ViewModelProviders.of(getActivity())
        .get(BroadOrderViewModel.class);

    // 在这里初始化ViewModel
    viewModel.init(new BroadOrderStore());

    // 初始化View
    View contentView = createContentView(inflater, container);

    // 绑定ViewModel
    bindViewModel(viewModel);

    // Omega 打点
    BroadOrderBizOmegaUtil.Companion.trackGrabOrderCardShown();

    // Views are created before bindViewModel because the observers call refreshPage and the
    // perform methods, which use orderCardView and the buttons.
    return contentView;
  }

  /**
   * 创建View
   *
   * @param inflater  布局填充器
   * @param container 父布局
   * @return 布局页面View
   */
  private View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {

    // 初始化View
    rootView = inflater
        .inflate(R.layout.fragment_broad_grab_order, container, false);

    // 初始化地图容器并加载到地图
    mapContainer = rootView.findViewById(R.id.broad_order_show_order_map);
    // The map's view is added only if the factory returned a fragment that has a view.
    mapFragment = MapServiceFactory.getInstance()
        .createMapFragment(rootView.getContext(), null, 0);
    // Bind MapFragment instance to current fragment container.
    if (mapFragment != null) {
      // Binds the map to the view lifecycle rather than the fragment, so it follows view creation
      // and destruction.
      mapFragment.bindLifecycle(getViewLifecycleOwner());
      if (mapFragment.getView() != null) {
        mapContainer.addView(mapFragment.getView(),
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      }
    }
    // UI
    orderCardView = rootView.findViewById(R.id.view_grab_order_card);

    // 初始化抢单按钮
    grabButton = rootView.findViewById(R.id.btn_grab);
    // Both buttons share this fragment as listener; onClick tells them apart by view id.
    grabButton.setOnClickListener(this);

    // 初始化拒单按钮
    refuseButton = rootView.findViewById(R.id.btn_refuse);
    refuseButton.setOnClickListener(this);

    // 有地图时监听订单卡片的布局变化
    if (mapFragment != null) {
      // Only added when a map exists; without a map, nothing reacts to layout changes of the card.
      orderCardView.getViewTreeObserver().addOnGlobalLayoutListener(new CardLayoutListener(this));
    }

    // Omega sdk register
    OmegaTracker.getInstance().register(this);

    // return inflate content view
    return rootView;
  }

  /**
   * 绑定ViewModel到LiveData到View的变化中
   *
   * @param viewModel 业务ViewModel
   */
  private void bindViewModel(BroadOrderViewModel viewModel) {
// 订单新增观察
    viewModel.getOrder().observe(getViewLifecycleOwner(), new BroadOrderObserver(this));
    // 直接抢成功观察
    viewModel.getStriveSucceedResult().observe(getViewLifecycleOwner(), new StriveSucceedObserver(this));
    // 抢单未成功观察
    viewModel.getStriveFailedResult().observe(getViewLifecycleOwner(), new StriveCancelObserver(this));
    // 订单被取消观察
    viewModel.getCancelledResult().observe(getViewLifecycleOwner(), new OrderCancelledObserver(this));
    // 订单被抢观察
    viewModel.getGrabResult().observe(getViewLifecycleOwner(), new OrderStrivedObserver(this));
    // 抢单结果观察
    viewModel.getStriveFailedLiveData().observe(getViewLifecycleOwner(), new StrivedResultObserver(this));

  }

  /**
   * 刷新Page
   *
   * @param broadOrder 订单信息
   */
  void refreshPage(BroadOrder broadOrder) {
    // Logs only in non-release builds, through logDebug.
    logDebug(logTag2 + "refreshPage " + broadOrder);

    // 地图展示订单
    if (mapFragment != null) {
      mapFragment.setOrder(broadOrder);
    }
    // Set order content.
    orderCardView.bindOrder(broadOrder);

    // 初始化接单按钮
    grabButton.setState(1);
    // Buttons are reset for every new order, so a previous order's text or state does not carry
    // over.
    grabButton.setText(R.string.grab_order);
    // Both buttons are tagged with the current order id.
    grabButton.setTag(broadOrder.mOid);

    // 初始化拒单按钮
    refuseButton.setState(0);
    refuseButton.setText(R.string.refuse);
    refuseButton.setTag(broadOrder.mOid);

    // Try bring app to foreground if receiving order.
    scheduleBringToFront();

    // This fragment is the countdown callback, so ticks go to onTick and the end goes to onFinish.
    viewModel.startCountDown(this);
  }

  /**
   * Handle strive succeed event.
   *
   * @param result 抢单结果
   */
  void performStriveSucceed(@NonNull BroadOrderStriveResult result) {
    // Reached from StriveSucceedObserver when the strive-success LiveData holds a non-null result.
    logDebug(logTag2 + "performStriveSucceed");
    dismissLoading();
    // get the parent origin
    BroadOrder order = viewModel.getOrder().getValue();
    // Falls back to an empty string when there is no current order or its origin is null, so
    // grabOrder always gets a non-null parentOrigin.
    String parentOrigin = order != null ? order.mFrom : "";
    if (parentOrigin == null) {
      parentOrigin = "";
    }
    // 关闭界面 抢单 播报Toast
    grabOrder(result.getOrderID(), result, parentOrigin, false, 3);
    // 重置ViewModel状态
    viewModel.clearBroadGrab();
  }

  /**
   * 订单被取消
   */
  final void performOrderCanceled() {
    // Reached from OrderCancelledObserver and from StriveCancelObserver.
    logDebug(logTag2 + "performOrderCanceled");

    // 关闭Loading
    dismissLoading();

    // 提示
    ToastUtil
        .showToast(appContext.getString(R.string.msg_order_card_cancel));

    // 清除View Model数据
    viewModel.clearBroadGrab();

    // 关闭Activity
    finishActivity();
  }

  /**
   * 订单被抢
   */
  final void performOrderStrived() {
    // Reached from OrderStrivedObserver and from StrivedResultObserver; it matches
    // performOrderCanceled except for the toast text.
    logDebug(logTag2 + "performOrderStrived");

    // 关闭Loading
    dismissLoading();

    // 提示
    ToastUtil
        .showToast(appContext.getString(R.string.msg_order_card_strived));

    // 清除View Model数据
    viewModel.clearBroadGrab();

    // 关闭Activity
    finishActivity();
  }

  @Override
  protected void showLoading() {
    // The button spinner starts together with the dialog, so isLoading reports true while either
    // is active.
    grabButton.startLoading();
    super.showLoading();
  }

  @Override
  protected void dismissLoading() {
    // The button spinner is stopped alongside the dialog; the base onDestroy also reaches this
    // override.
    grabButton.stopLoading();
    super.dismissLoading();
  }

  @Override
  public boolean isLoading() {
    // Widens the base method to public; true if the button or the dialog is loading.
    return grabButton.isLoading() || super.isLoading();
  }

  @Override
  public void onClick(@NonNull View v) {
    int id = v.getId();
    if (id == R.id.btn_grab) {
      // Ignores grab clicks while loading, so a second tap cannot start a duplicate grab request.
      if (!isLoading()) {
        // 展示Loading框
        showLoading();
        viewModel.startGrabOrder(null, true);
        BroadOrderBizOmegaUtil.Companion.trackGrabOrderCardConfirmClick();
      }
    } else if (id == R.id.btn_refuse) {
      // 通知核心
      viewModel.cancelBroadGrab(true);
      // Refuse is not blocked by loading; it cancels the grab and closes the activity at once.
      BroadOrderBizOmegaUtil.Companion.trackGrabOrderCardRefuseClick();

      // 关闭当前Activity
      finishActivity();
    }
  }

  @Override
  public void onTick(long leftTime, String msg) {
    // 判断当前的Fragment是否依然Added
    if (!isAdded()) {
      // getString needs an attached context, so ticks that arrive after detach are dropped.
      return;
    }
    // 正在展示loading时不更新
    if (isLoading()) {
      // Leaves the refuse label alone while a grab is in progress.
      return;
    }
    // With an empty msg the label uses the countdown template with leftTime; otherwise, for
    // example, leftTime 8 and msg " left" give "8S left".
    refuseButton.setMsg(StringUtils.isEmpty((CharSequence) msg) ? getString(R.string.txt_broad_grab_order_count_down_template, leftTime) : leftTime + "S" + msg);
  }

  @Override
  public void onFinish() {
    logDebug(logTag2 + "grabWaitFinish");
    // Cancels in the ViewModel before the isAdded check, so the grab is cancelled even when the
    // fragment is already detached.
    viewModel.cancelBroadGrab(false);
    if (!isAdded()) {
      logDebug(logTag2 + "grabWaitFinish with nothing.");
      return;
    }

    // Both buttons are disabled so that no click lands while the activity is finishing.
    grabButton.setClickable(false);
    refuseButton.setClickable(false);
    finishActivity();
  }

  private static void logDebug(String string) {
    // Debug output is written only when the app is not a release build.
    if (!AppInfoService.getInstance().isRelease()) {
      Logger.getInstance().debug(string);
    }
  }

}
