package com.peltelin.driver.home.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.home.HomeViewModel;
import com.peltelin.driver.home.banner.HomeBanner;
import com.peltelin.driver.home.component.mainview.HomeFragment;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.ControlPanelView;

/**
 * The launcher: the home page. It holds the title bar, {@link HomeFragment} in
 * {@code R.id.home_container} and the control panel, which share one {@link HomeViewModel}; it
 * checks for a running order at start, which lets the marketing popup ({@link HomeBanner}) show.
 */
public class MainActivity extends FragmentActivity {

    private static MainActivity sInstance;

    private ControlPanelPresenter mControlPanelPresenter;

    public static MainActivity getInstance() {
        return sInstance;
    }

    /** The activity in front, which may be another screen opened over the home page. */
    public static Activity getCurrentActivity() {
        return DriverApplication.getInstance().getCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.activity_main);
        new ViewModelProvider(this).get(HomeViewModel.class);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, new HomeFragment())
                    .commitNow();
        }
        mControlPanelPresenter = new ControlPanelPresenter(this);
        mControlPanelPresenter.setView((ControlPanelView) findViewById(R.id.home_control_panel));
        mControlPanelPresenter.init();
        HomeBanner.prepareShow(new BannerCallback());
        checkRunningOrder();
    }

    /**
     * Tells the home page whether an order is being served (1) or not (0): the marketing popup
     * shows only without one.
     */
    private void checkRunningOrder() {
        int result = OrderServingService.getInstance().isOrderStarted() ? 1 : 0;
        BroadcastUtil.sendLocalBroadcast("action_running_order_result",
                intent -> intent.putExtra("param_running_order_result", result));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mControlPanelPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mControlPanelPresenter.onResume();
    }

    @Override
    protected void onStop() {
        mControlPanelPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mControlPanelPresenter.onDestroyView();
        HomeBanner.cancelShow();
        super.onDestroy();
        if (sInstance == this) sInstance = null;
    }

    /** The home page's side of the marketing popup. */
    private final class BannerCallback implements HomeBanner.Callback {

        @Override
        public Context getContext() {
            return MainActivity.this;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onSucceed() {
            Logger.getInstance().info("MainActivity", "marketing popup shown");
        }

        /** The popup shows once per home page. */
        @Override
        public void onDismiss() {
            HomeBanner.cancelShow();
        }

        @Override
        public void onFail() {
            Logger.getInstance().info("MainActivity", "no marketing popup");
        }
    }
}
