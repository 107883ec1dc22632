/*
 * Sets up the driver app process once, in onCreate. It records itself as the static instance and
 * starts activity tracking. It then initialises storage, networking, login, the agreement links,
 * face checks, the web bridge, remote toggles, speech, maps, security reporting and location
 * reporting, in that fixed order. Push follows login: it starts now for a signed-in driver, starts
 * again on each login success and stops on sign-out. getInstance and getContext return null until
 * onCreate has run.
 */
package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.didi.onehybrid.thirtyeightplxswur.BridgeWebView;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationReportService;
import com.didi.sdk.business.api.SecurityReportApi;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.foundation.apollo.ToggleConstants;
import com.didi.sdk.foundation.map.MapHelper;
import com.didi.sdk.foundation.face.FaceConstants;
import com.didi.sdk.foundation.face.FaceVerifyHelper;
import com.didi.sdk.foundation.hybrid.HybridServiceModule;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.passport.PassportHolder;
import com.didi.sdk.foundation.passport.sdk.action.FlavorPassportAction;
import com.didi.sdk.foundation.storage.KVStorageFactory;
import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.peltelin.driver.AppConstants;
import com.peltelin.driver.R;
import com.peltelin.driver.provider.ActivityTracker;

import java.util.Arrays;

/**
 * The app's Application, the one the manifest names. The code also reached it as DriverApp,
 * AppContext and AppContextHolder: those callers point here. The registry, the services and the
 * SDK initialisations are set going in {@link #onCreate()}.
 */
public class DriverApplication extends Application {

    private static DriverApplication sInstance;

    private final ActivityTracker mActivityTracker = new ActivityTracker();

    public static DriverApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any initialisation, so code reached from the calls below that asks
        // getInstance or getContext already gets this object.
        sInstance = this;
        // Registered first, so every activity created after this point is seen by the tracker.
        registerActivityLifecycleCallbacks(mActivityTracker);
        KVStorageFactory.init(this);
        NetClient.getInstance().init();
        PassportHolder.getInstance().init(this);
        // Three agreement links for the login screen, each a localised title with its page URL, in
        // the order service, privacy, account.
        FlavorPassportAction.refreshLawUrls(Arrays.asList(
                new ILoginConfigApi.Law(getString(R.string.passport_law_service), AppConstants.AGREEMENT_PAGE_URL_1),
                new ILoginConfigApi.Law(getString(R.string.passport_law_privacy), AppConstants.AGREEMENT_PAGE_URL_2),
                new ILoginConfigApi.Law(getString(R.string.passport_law_account), AppConstants.AGREEMENT_PAGE_URL_3)));
        FaceVerifyHelper.INSTANCE.init(this, FaceConstants.defaultTheme);
        BridgeWebView.export(HybridServiceModule.NAME, HybridServiceModule.class);
        Apollo.init(ToggleConstants.HOST, ToggleConstants.getReqHandler());
        // The toggles are fetched right after Apollo is given its host and request handler.
        Apollo.refresh();
        TtsPlayer.INSTANCE.init(this);
        MapHelper.init(this);
        // Map settings are applied only after MapHelper.init has run with this context.
        MapHelper.initMapSettings();
        SecurityReportApi security = ServiceLoader.load(SecurityReportApi.class).get();
        // ServiceLoader can find no implementation; security reporting is then skipped.
        if (security != null) {
            security.init(this);
        }
        LocationReportService.getInstance().start();
        // A driver already signed in gets push now; the listener below covers drivers who sign in
        // later.
        if (DriverInfoService.getInstance().isLogin()) {
            startPush();
        }
        DriverInfoService.getInstance().addLoginSuccessListener(this::startPush);
        // a signed-out app keeps no link with the old driver's token
        DriverInfoService.getInstance().addLoginStateChangedListener(isLogin -> {
            if (!isLogin) {
                PushService.getInstance().stopService();
            }
        });
    }

    /** Starts the push link and its Service for the signed-in driver. */
    private void startPush() {
        PushService push = PushService.getInstance();
        push.init(this);
        push.startService();
    }

    /** The activity shown last, or null when none is alive. */
    public Activity getCurrentActivity() {
        return mActivityTracker.getCurrentActivity();
    }

    /** The app's one activity tracker. */
    public ActivityTracker getActivityTracker() {
        return mActivityTracker;
    }

    public boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the installed app's flags, which comes from the
        // manifest's debuggable setting.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
