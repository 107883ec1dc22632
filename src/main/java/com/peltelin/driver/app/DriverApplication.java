package com.peltelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.foundation.apollo.ToggleConstants;
import com.didi.sdk.foundation.net.NetClient;
import com.didichuxing.apollo.sdk.Apollo;

/**
 * The app's Application, the one the manifest names. The code also reached it as DriverApp,
 * AppContext and AppContextHolder: those callers point here. The registry, the services and the
 * SDK initialisations are set going in {@link #onCreate()}.
 */
public class DriverApplication extends Application {

    private static DriverApplication sInstance;

    private Activity mCurrentActivity;

    public static DriverApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        NetClient.getInstance().init();
        Apollo.init(ToggleConstants.HOST, ToggleConstants.getReqHandler());
        Apollo.refresh();
        if (DriverInfoService.getInstance().isLogin()) {
            startPush();
        } else {
            DriverInfoService.getInstance().addLoginSuccessListener(this::startPush);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { mCurrentActivity = activity; }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { mCurrentActivity = activity; }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                if (mCurrentActivity == activity) mCurrentActivity = null;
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
        return mCurrentActivity;
    }

    public boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
