/*
 * Builds and runs the bottom panel of the order-serving screen. bindViews puts a map, a stack
 * holding a destination-edit widget and passenger info, and a slide bar into the map's panel, then
 * registers for order broadcasts and fragment lifecycle events, queues a delayed step and starts
 * trip recording if the microphone is allowed. restoreFromBundle runs the slide-full step, where
 * the current order's status picks the next page. onDestroy undoes the registrations, hides the
 * location overlay and stops recording.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessServices;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.RecordService;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationViewComponent;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationWidget;
import com.peltelin.driver.order_serving.serving.GoPickPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarView;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.BottomBarViewComponent;
import com.peltelin.driver.order_serving.serving.component.map.MapComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.mapview.MapViewComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.PassengerInfoComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoViewContract;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.view.BarrierGroupLayout;
import com.peltelin.driver.util.AppStatistics;

public class BaseViewController implements ViewController {
	protected final Context context;
	private FragmentManager fragmentManager;
	MapRouterView mapRouterView;
	BarrierGroupLayout barrierGroupLayout;
	/**
	 * Child index of the destination-edit widget in barrierGroupLayout, read back in
	 * initPassengerInfo after it is added.
	 */
	int modifyWidgetIndex;
	PassengerInfoView passengerInfoView;
	/**
	 * 下弹栏的布局
	 */
	private LinearLayout overlayLayout;
	/**
	 * 地图的下弹栏
	 */
	private com.didichuxing.map.maprouter.sdk.base.panel.BottomPanel mapBottomPanel;
	private PassengerInfoPresenter passengerInfoPresenter;
	/**
	 * Child index of the passenger view, taken after it is added behind the modify widget;
	 * setPassengerViewVisible uses it to show or hide that view.
	 */
	private int passengerInfoIndex;
	boolean passengerViewShown = false;
	private BottomBarView bottomBarView;
	private android.view.View bottomBarRoot;
	private int pendingIndex;
	public static boolean sEnabled = false;
	/** True while the destination is being edited. */
	static boolean modifyingDestination = false;
	/** The destination view put in front of the panel while it is edited. */
	View destination;
	/**
	 * Passed as the tag argument to the map, passenger-info and bottom-bar components.
	 */
	static final String tag = null;
	private static final long DELAY_MS = 500;
	static final int ANIM_OUT = R.anim.view_out_to_bottom;
	static final int ANIM_IN = R.anim.view_in_from_bottom;

	public BaseViewController(Context context, FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
	}

	/**
	 * Order matters: initViews must run first, since it fills mapBottomPanel and bottomBarView,
	 * which the slide-full step reads; the later steps only register or schedule work.
	 */
	@Override
	public void bindViews(View rootView, GoPickPresenter presenter) {
		initViews(rootView, presenter);
		registerReceivers();
		animateViews(rootView);
		registerLifecycleCallbacks();
		startTripRecording();
	}

	/** The order is served with the trip recorded, when the microphone is allowed. */
	private void startTripRecording() {
		// Recording starts only when permission is already held; nothing is requested here, so
		// without it the order is served unrecorded.
		if (PermissionService.getInstance().getRecordPermission().checkSelfPermission()) {
			RecordService.getInstance().prepare(new RecordServiceProvider.RecordProviderCallback() {
				@Override
				public void onSuccess(RecordServiceProvider provider) {
					// Recording begins in the prepare callback, not when this method returns.
					provider.startRecording();
				}
			});
		}
	}

	private void stopTripRecording() {
		// A null control means there is nothing to stop, so onDestroy still completes.
		RecordServiceProvider.RecordControl control = RecordService.getInstance().getRecordControl();
		if (control != null) {
			control.stop();
		}
	}

	private void registerLifecycleCallbacks() {
		// Only a FragmentActivity has a support fragment manager to watch; with false, fragments
		// in child managers are not reported. unregisterLifecycleCallbacks applies the same check,
		// so the two calls pair up.
		if (context instanceof FragmentActivity) {
			((FragmentActivity) context).getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleListener, false);
		}
	}

	private void unregisterLifecycleCallbacks() {
		if (context instanceof FragmentActivity) {
			((FragmentActivity) context).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleListener);
		}
	}

	/**
	 * Undoes bindViews' registrations; the local receiver must be removed here or the broadcast
	 * manager keeps holding and delivering to this controller.
	 */
	@Override
	public void onDestroy() {
		unregisterReceivers();
		hideLocationOverlay();
		unregisterLifecycleCallbacks();
		stopTripRecording();
	}

	/**
	 * Built once per controller, so the same instance registered in bindViews is the one
	 * unregistered in onDestroy.
	 */
	private FragmentManager.FragmentLifecycleCallbacks lifecycleListener = new FragmentLifecycleListener(this);

	/** The bottom bar was slid full: the step of the current order. */
	static void restoreFromBundle(BaseViewController controller, Bundle bundle) {
		controller.onBottomBarSlideFull(bundle);
	}

	/** Puts the record guard icon at that top, right margin from the screen's edge. */
	static void moveGuardIcon(BaseViewController controller, int top, int rightMargin) {
		// Does nothing outside an Activity or when no overlay service is present; otherwise passes
		// the margin as the x offset and top as y, with mode -1.
		if (!(controller.context instanceof Activity) || BusinessServices.getInstance().getLocationOverlay() == null) {
			return;
		}
		BusinessServices.getInstance().getLocationOverlay().showAt((Activity) controller.context,
				new com.didi.sdk.business.api.RecordServiceProvider.LocationOverlay.OverlayLocation.Builder()
						.setOffsetAndMode(rightMargin, top, -1).useFullScreenRegion().build());
	}

	/** The order the screen serves is loaded. */
	protected void onOrderReady(NOrderInfo orderInfo, Bundle bundle) {
		// The base version only logs; a null order logs null as its id.
		Logger.getInstance().info("BaseViewController onOrderReady " + (orderInfo == null ? null : orderInfo.mOrderId));
	}

	private void onBottomBarSlideFull(final Bundle bundle) {
		NOrderInfo order;
		// If reading the current order throws, the slide is dropped: no report, no log, no
		// navigation.
		try {
			order = OrderManager.getCurrentOrder();
		} catch (Exception e) {
			return;
		}

		// Reported before branching, so each handled slide is counted with the bar's text and the
		// order id.
		AppStatistics.report("order_serving", bottomBarView.getSlideText(), order.getOrderId());
		Logger.getInstance().info("BaseViewController handlerBottomBarSlideFull status = " + order.mStatus);
		// Dispatch by status: 1, 2 and 4 go to their overridable handlers; any other value, such
		// as 3 or 0, shows the default page with the same bundle.
		if (order.mStatus == 1) {
			onStatusOne(order, bundle);
		}
		else if (order.mStatus == 2) {
			onStatusTwo(order, bundle);
		}
		else if (order.mStatus == 4) {
			onStatusFour(order, bundle);
		}
		else {
			com.peltelin.driver.order_serving.serving.util.FragmentUtil.showDefault(bundle);
		}
	}

	/**
	 * handleCustom returns false in this class, so the default page shows unless a subclass
	 * overrides this method.
	 */
	protected void onStatusOne(NOrderInfo order, Bundle bundle) {
		if (!handleCustom(order, bundle)) {
			com.peltelin.driver.order_serving.serving.util.FragmentUtil.showDefault(bundle);
		}
	}

	private boolean handleCustom(NOrderInfo order, Bundle bundle) {
		return false;
	}

	/**
	 * Overridable; by default status 2 also lands on the default page.
	 */
	protected void onStatusTwo(NOrderInfo order, Bundle bundle) {
		com.peltelin.driver.order_serving.serving.util.FragmentUtil.showDefault(bundle);
	}

	/**
	 * Casts context to OrderServingActivity, so a controller that can see status 4 must be built
	 * with that activity.
	 */
	protected void onStatusFour(NOrderInfo order, Bundle bundle) {
		// 跳转到行程结束页
		com.peltelin.driver.order_serving.serving.util.FragmentUtil.openTripEnd((OrderServingActivity) context, order);
	}

	/**
	 * Registered in registerReceivers and removed in onDestroy; a null intent is ignored.
	 */
	private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				onReceiveIntent2(intent);
			}
		}
	};

	private void onReceiveIntent2(Intent intent) {
		String action = intent.getAction();
		// Intents without an action are dropped before any logging.
		if (TextUtils.isEmpty(action)) {
			return;
		}
		Logger.getInstance().info("BaseViewController onReceiveIntent() --> receiveIntent, action = " + action);

		// Apart from logging, logReceive is the only hook here; subclasses can override it per
		// action.
		logReceive(action);
	}

	protected void logReceive(String action) {
		Logger.getInstance().info(getClass().getName() + " BroadcastReceiver -- onReceive() " + action);
	}

	/**
	 * Hook for subclasses to add actions; it runs before registration, so anything added here is
	 * delivered too. The base adds none.
	 */
	protected void registerActions(IntentFilter intentFilter) {
	}

	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter("action_order_status_changed");
		intentFilter.addAction("action_walk_order_modify_by_service");
		registerActions(intentFilter);
		// Registered with the application context's local manager, so only broadcasts sent inside
		// this app's process arrive.
		LocalBroadcastManager.getInstance(com.peltelin.driver.app.DriverApplication.getContext()).registerReceiver(localReceiver, intentFilter);
	}

	private void unregisterReceivers() {
		LocalBroadcastManager.getInstance(com.peltelin.driver.app.DriverApplication.getContext()).unregisterReceiver(localReceiver);
	}

	private void animateViews(final View root) {
		// Queued on the root view, so the delayed step runs on the UI thread after bindViews has
		// returned.
		root.postDelayed(new DelayedInitRunnable(this), DELAY_MS);
	}

	/**
	 * Parameters arrive as y then x, while LoadLatestLocationTask takes x then y; the call passes
	 * them in that order. Preferences are then read on a background thread.
	 */
	void loadLatestLocation(int y, int x) {
		ThreadUtils.runInBackground(new LoadLatestLocationTask(this, x, y));
	}

	private void hideLocationOverlay() {
		// Same guard as moveGuardIcon: nothing to hide outside an Activity or without an overlay
		// service.
		if (!(context instanceof Activity) || BusinessServices.getInstance().getLocationOverlay() == null) {
			return;
		}
		BusinessServices.getInstance().getLocationOverlay().hide((Activity) context);
	}

	private void initMap(View rootView, GoPickPresenter presenter) {
		// Must run before the other init steps, since it sets mapBottomPanel, which they add their
		// views into.
		MapComponent mapComponent = new MapComponent();
		ViewGroup mapContainer = (ViewGroup) rootView.findViewById(R.id.map_layout);
		mapComponent.initialize(context, mapContainer, tag);
		mapRouterView = (MapRouterView) ((MapViewComponent) mapComponent.getViewComponent()).getView();
		mapContainer.addView(mapRouterView);

		FlowMapPresenter mapPresenter = (FlowMapPresenter) mapComponent.getPresenter();
		presenter.addPresenter(mapPresenter);
		mapBottomPanel = mapPresenter.getMapPanel();
		mapPresenter.setListener(new MapNavingCallback(this));

		/**
		 * 在信息栏顶上放置一个空视图
		 */
		mapBottomPanel.addHeaderView(new View(context));

		/**
		 * 第一个下弹布局，即传输给地图的布局
		 */
		overlayLayout = new LinearLayout(context);
		overlayLayout.setOrientation(LinearLayout.VERTICAL);
		overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The first content view added to the panel; initPassengerInfo adds barrierGroupLayout
		// after it.
		mapBottomPanel.addContentView(overlayLayout);
	}

	private void initPassengerInfo(GoPickPresenter presenter) {
		// 加载乘客信息栏和修改目的地组件
		PassengerInfoComponent passengerInfoComponent = new PassengerInfoComponent();
		passengerInfoComponent.initialize(context, null, tag);
		passengerInfoView = (PassengerInfoView) ((PassengerInfoViewContract) passengerInfoComponent.getViewComponent()).getView();
		ModifyDestinationWidget widget = new ModifyDestinationWidget(new ModifyDestinationCallback(this));
		widget.initialize(context, null, "");
		final View vModifyWidget = ((ModifyDestinationViewComponent) widget.getViewComponent()).getView();
		presenter.addPresenter(widget.getPresenter());
		barrierGroupLayout = new BarrierGroupLayout(context);
		barrierGroupLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The modify widget is added first and the passenger view second; both indexes are read
		// back with indexOfChild rather than assumed.
		barrierGroupLayout.addView(vModifyWidget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		barrierGroupLayout.addView(passengerInfoView);
		passengerInfoIndex = barrierGroupLayout.indexOfChild(passengerInfoView);
		modifyWidgetIndex = barrierGroupLayout.indexOfChild(vModifyWidget);
		passengerInfoPresenter = (PassengerInfoPresenter) passengerInfoComponent.getPresenter();
		presenter.addPresenter(passengerInfoPresenter);
		// Sets the starting state with the passenger view shown through its stored index.
		barrierGroupLayout.resetBarrier();
		barrierGroupLayout.showChild(passengerInfoIndex);
		mapBottomPanel.addContentView(barrierGroupLayout);
	}

	private void initBottomBar(GoPickPresenter presenter) {
		BottomBarComponent bottomBarComponent = new BottomBarComponent();
		bottomBarComponent.initialize(context, null, tag);
		bottomBarView = (BottomBarView) ((BottomBarViewComponent) bottomBarComponent.getViewComponent()).getView();
		// setBottomView returns a root view for the bar, kept apart from bottomBarView.
		bottomBarRoot = mapBottomPanel.setBottomView(bottomBarView);

		((BottomBarPresenter) bottomBarComponent.getPresenter()).setListener(new BundleRestoreListener(this));
		presenter.addPresenter(bottomBarComponent.getPresenter());
	}

	private void initViews(View rootView, GoPickPresenter presenter) {
		initMap(rootView, presenter);
		initPassengerInfo(presenter);
		initBottomBar(presenter);
	}

	protected void setPassengerViewVisible(boolean show) {
		// Toggles only the passenger child by its stored index; passengerViewShown is left
		// unchanged here.
		Logger.getInstance().info("baseview--passengerview-" + show);
		if (show) {
			barrierGroupLayout.showChild(passengerInfoIndex);
		}
		else {
			barrierGroupLayout.hideChild(passengerInfoIndex);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Never consumes a key in this class; subclasses may override.
		return false;
	}
}
