/*
 * Static entry point that connects map features to the app. init installs the permission text
 * provider and the login listener, and the listener configures map settings on each login;
 * initMapSettings does the same for a driver who is already logged in. setOneKeyReportListener
 * registers a reporter for one activity and remembers that activity's key, so
 * removeOneKeyReportListener clears the reporter only for that same activity. Arrival reports send
 * a local broadcast at most once per flag until resetArrivalFlags. showBubble broadcasts a message
 * and URL that getBubbleMsg and getBubbleUrl read back from the intent.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleEventObserver;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverInfoServiceProvider;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.tools.utils.StringUtils;
import com.didichuxing.map.maprouter.sdk.base.OneKeyReportManager;

public class MapHelper
{
    interface ActivityLifecycleObserver
        extends LifecycleEventObserver
    {
    }


    private static final String LOG_PREFIX = "MapHelper -> ";
    /**
     * Assigned in the static block when the class is initialized, so it is already non-null when
     * init adds it.
     */
    private static DriverInfoServiceProvider.LoginStateChangedListener loginListener;
    // Class name plus hash code of the activity whose report listener is registered.
    private static String currentActivityKey;
    public static final String bubbleUrlKey = "bubble_url";
    public static final String bubbleMsgKey = "bubble_msg";
    public static final String showBubbleAction = "action_show_map_bubble";
    public static final String arrivalStartAction = "action_arrival_start_position_before_200";
    public static final String arrivalDestinationAction = "action_arrival_destination_before_200";

    public MapHelper()
    {
    }

    public static void init(Application application)
    {
        // Passing the Application means the provider's context lives as long as the app, not as
        // long as any one activity.
        registerPermissionProvider((Context) application);
        DriverInfoService.getInstance().addLoginStateChangedListener(loginListener);
    }

    public static void initMapSettings()
    {
        DriverInfoService driverinfoservice = DriverInfoService.getInstance();
        String s = driverinfoservice.getDriverId();
        String s1 = driverinfoservice.getToken();
        String s2 = driverinfoservice.getPhone();
        // Configures nothing unless driver id, token and phone are all non-empty. The call order
        // (phone, id, token) matches the order LoginStateListener uses.
        if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2))
            configureMapSettings(s2, s, s1);
    }

    public static void configureMapSettings(String s, String s1, String s2)
    {
        com.didi.map.setting.sdk.MapSettingManager mapSettingManager = com.didi.map.setting.sdk.MapSettingManager.getInstance(ContextProviderService.getInstance().getContext());
        // The first parameter goes first, then MapConstants.mapBizType, then the second and third
        // parameters, a fixed 101 and the app version. Callers pass the phone, the driver id, then
        // a token or ticket.
        mapSettingManager.init(s, MapConstants.mapBizType, s1, s2, 101, AppInfoService.getInstance().getAppVersion());
        mapSettingManager.start();
    }

    public static void setOneKeyReportListener(Activity activity)
    {
        // The key is the class name followed by the hash code, for example "a.b.MainActivity" and
        // 12345 give "a.b.MainActivity12345". Each call overwrites it, so only the activity that
        // registered most recently can remove the listener.
        currentActivityKey = (new StringBuilder()).append(activity.getClass().getName()).append(activity.hashCode()).toString();
        activity.getApplicationContext();
        ActivityOneKeyReporter activityonekeyreporter = new ActivityOneKeyReporter(activity);
        Logger.getInstance().info((new StringBuilder()).append("MapHelper -> ").append("setOneKeyReportListener: ").append(activityonekeyreporter).toString());
        OneKeyReportManager.setOneKeyReportListener(activityonekeyreporter);
        // Only a FragmentActivity gets a lifecycle observer; for other activities the listener
        // stays until it is replaced or removed explicitly.
        addLifecycleObserver(activity);
    }

    public static void removeOneKeyReportListener(Activity activity)
    {
        String s = (new StringBuilder()).append(activity.getClass().getName()).append(activity.hashCode()).toString();
        // A mismatch means another activity registered later, so this teardown leaves the newer
        // activity's listener in place.
        if(s.equals(currentActivityKey))
        {
            Logger.getInstance().debug((new StringBuilder()).append("MapHelper -> ").append("removeOneKeyReportListener.").toString());
            OneKeyReportManager.setOneKeyReportListener(null);
            currentActivityKey = null;
        }
    }

    public static void reportHistory(String s)
    {
        com.didi.sdk.keyreport.history.ReportHistoryLauncher.launch(new ReportHistoryParameter(ContextProviderService.getInstance().getContext(), s));
    }

    private static void addLifecycleObserver(Activity activity)
    {
        // A plain Activity has no androidx Lifecycle, so no observer is added.
        if(activity == null || !(activity instanceof FragmentActivity))
        {
            return;
        } else
        {
            FragmentActivity fragmentactivity = (FragmentActivity)activity;
            fragmentactivity.getLifecycle().addObserver(new ActivityLifecycleObserverImpl(activity, fragmentactivity));
            return;
        }
    }

    public static void reportArrivalStart()
    {
        // The flag is set after sending, so repeated calls during one trip broadcast only once
        // until resetArrivalFlags runs.
        if(!ArrivalState.getInstance().isStartReported())
        {
            BroadcastUtil.sendLocalBroadcast("action_arrival_start_position_before_200");
            ArrivalState.getInstance().setStartReported(true);
        }
    }

    public static void reportArrivalDestination()
    {
        if(!ArrivalState.getInstance().isDestinationReported())
        {
            BroadcastUtil.sendLocalBroadcast("action_arrival_destination_before_200");
            ArrivalState.getInstance().setDestinationReported(true);
        }
    }

    /**
     * Clears both flags so the next start and destination arrivals broadcast again.
     */
    public static void resetArrivalFlags()
    {
        ArrivalState.getInstance().setStartReported(false);
        ArrivalState.getInstance().setDestinationReported(false);
    }

    public static void showBubble(String s, String s1)
    {
        // An empty message suppresses the broadcast; an empty or null URL is still sent.
        if(StringUtils.isEmpty((CharSequence) s))
        {
            return;
        } else
        {
            // The lambda fills the outgoing intent with the message and URL through
            // putBubbleExtras.
            BroadcastUtil.sendLocalBroadcast("action_show_map_bubble", intent -> putBubbleExtras(s, s1, intent));
            return;
        }
    }

    private static Intent putBubbleExtras(String s, String s1, Intent intent)
    {
        intent.putExtra("bubble_msg", s);
        intent.putExtra("bubble_url", s1);
        return intent;
    }

    /**
     * Reads the extra written by putBubbleExtras; Intent.getStringExtra returns null when it is
     * absent.
     */
    public static String getBubbleMsg(Intent intent)
    {
        return intent.getStringExtra("bubble_msg");
    }

    public static String getBubbleUrl(Intent intent)
    {
        return intent.getStringExtra("bubble_url");
    }

    public static void registerPermissionProvider(Context context)
    {
        com.didi.commoninterfacelib.permission.PermissionHelper.getInstance().setDescriptionProvider(new PermissionTextProvider(context));
    }

    /**
     * Runs once at class load, before any static method, which gives init a listener to register.
     */
    static 
    {
        loginListener = new LoginStateListener();
    }
}
