/*
 * Serves native calls from hybrid web pages. Some calls are forwarded to the OCR, brick and
 * collection modules found on the page's web view. Others answer the responder directly with theme
 * colors or network details, or with user and other info after a permission request. Verification
 * uses a local broadcast round trip: handleVerify stores the oid and a callback,
 * startInterruptCallback registers resultReceiver and announces the scene, and a later
 * sendRunSuccess broadcast makes the receiver report success or failure and unregister itself.
 * pendingOid and resultCallback are shared instance state, so only the latest verification is
 * tracked.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.greatwall.business.GreatWallModule;
import com.didi.safety.god.fusion.SafetyGodModule;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.WsgEnvService;
import com.didi.sdk.foundation.hybrid.HybridService;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didi.sdk.util.SystemUtil;
import com.didi.security.wireless.adapter.WSGHybridModule;
import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.util.DeviceUtil;
import com.peltelin.driver.util.TextUtil;

import java.util.HashMap;

import org.json.JSONObject;

@ServiceProvider(value = HybridService.class)
public class HybridServiceProviderImpl implements HybridService {
    /**
     * The scene number is appended to form the request action, so scene 1 broadcasts
     * "action_common_interrupt_result_callback_1".
     */
    public static final String ACTION_RESULT_CALLBACK_PREFIX = "action_common_interrupt_result_callback_";
    private static final String ACTION_RUN_SUCCESS = "action_common_interrupt_callback_run_success";
    private static final String KEY_IS_SUCCESS = "is_success";
    private static final String KEY_RUN_INFO = "data_run_info";
    public static final int SCENE_INTERRUPT = 1;
    /**
     * Set by startInterruptCallback and read by resultReceiver. A second verification before the
     * first result overwrites both, so the earlier result is reported with the newer oid and
     * callback.
     */
    String pendingOid;
    ResultCallback resultCallback;
    /**
     * Registered when a scene-1 verification starts, and unregisters itself once it has delivered
     * a result.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!HybridServiceProviderImpl.ACTION_RUN_SUCCESS.equals(action)) {
                return;
            }

            HybridServiceProviderImpl hybridService = HybridServiceProviderImpl.this;
            if (hybridService.resultCallback != null) {
                // A missing is_success extra counts as failure, and a missing data_run_info leaves
                // the response null.
                boolean booleanExtra = intent.getBooleanExtra(HybridServiceProviderImpl.KEY_IS_SUCCESS, false);
                ResultCallback resultCallback = hybridService.resultCallback;
                String str = hybridService.pendingOid;
                BaseNetResponse baseNetResponse = (BaseNetResponse) intent.getSerializableExtra(HybridServiceProviderImpl.KEY_RUN_INFO);
                if (booleanExtra) {
                    resultCallback.onSuccess(str, baseNetResponse, "");
                } else {
                    resultCallback.onFailure(str, baseNetResponse, "");
                }
                // Unregistering here means each registration delivers at most one result; a later
                // sendRunSuccess is ignored until another scene-1 verification registers again.
                LocalBroadcastManager.getInstance(DriverApplication.getContext()).unregisterReceiver(HybridServiceProviderImpl.this.resultReceiver);
            }
        }
    };

    @Override
    public void handleCardOcr(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        getHybridModule(hybridView, SafetyGodModule.class).openCardOcr(jSONObject, jsResponder);
    }

    @Override
    public void handleCardOcrSecond(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        getHybridModule(hybridView, SafetyGodModule.class).openCardOcr2(jSONObject, jsResponder);
    }

    @Override
    public void handleBrick(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        getHybridModule(hybridView, GreatWallModule.class).brick(jSONObject, jsResponder);
    }

    @Override
    public void getThemeColors(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        // color resources resolve to their "#AARRGGBB" string form
        HashMap map = new HashMap();
        // main_color and main_end_color both use primary_color, so the page receives a gradient
        // from the light variant to the plain primary color.
        map.put("main_color", DriverApplication.getInstance().getResources().getString(R.color.primary_color));
        map.put("main_start_color", DriverApplication.getInstance().getResources().getString(R.color.primary_color_light));
        map.put("main_end_color", DriverApplication.getInstance().getResources().getString(R.color.primary_color));
        jsResponder.respond(new JSONObject(map));
    }

    @Override
    public void fetchUserInfo(HybridView hybridView, JsResponder jsResponder) {
        PermissionService instance = PermissionService.getInstance();
        // The permission result and the reply to the page are left to FetchUserInfoCallback, which
        // is given this provider and the responder.
        instance.requestPermission(instance.getUserInfoRequest().getPermission(), new FetchUserInfoCallback(this,jsResponder));
    }

    @Override
    public void fetchOtherInfo(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        PermissionService instance = PermissionService.getInstance();
        instance.requestPermission(instance.getOtherInfoRequest().getPermission(), new FetchOtherInfoCallback(this,jsResponder));
    }

    @Override
    public void collectData(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        getHybridModule(hybridView, WSGHybridModule.class).collect(jSONObject, jsResponder);
    }

    @Override
    public void getNetworkInfo(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        final Activity activity = hybridView.getActivity();
        // An invalid activity ends the call with no reply to the page.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        String string = "";
        if (jSONObject != null) {
            // A missing url makes getString throw; the exception is printed and the url stays
            // empty.
            try {
                string = jSONObject.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String finalString = string;
        ThreadUtils.runOnUiThread(() -> {
            buildNetworkInfo(activity, finalString, jsResponder);
        });
    }

    /**
     * Collects Wi-Fi name and MAC, IP, device id, IMEI and the wsgenv value for the given url into
     * one JSON reply; an empty url is passed through unchanged.
     */
    private static void buildNetworkInfo(Activity activity, String str, JsResponder jsResponder) {
        HashMap map = new HashMap();
        map.put("wifiname", DeviceUtil.getWifiName(activity));
        map.put("wifimac", DeviceUtil.getWifiMac(activity));
        map.put("ip", DeviceUtil.getIp(activity));
        map.put("deviceId", DeviceUtil.getDeviceId(activity));
        map.put("imei", SystemUtil.getIMEI());
        map.put("wsgenv", WsgEnvService.getInstance().getWsgEnv(str));
        jsResponder.respond(new JSONObject(map));
    }

    @Override
    public void handleVerify(HybridView hybridView, JSONObject jSONObject, JsResponder jsResponder) {
        // A null argument gets no reply at all. optString yields an empty string for a missing oid
        // or verifyCode.
        if (jSONObject != null) {
            String optString = jSONObject.optString("oid");
            String optString2 = jSONObject.optString("verifyCode");
            // The call waits for the broadcast result only when a type field is present; otherwise
            // the page is answered at once with just the oid.
            if (jSONObject.has("type")) {
                startInterruptCallback(jSONObject.optInt("type"), optString, optString2, new VerifyCallback(this, hybridView, jsResponder));
            } else {
                replyWithData(hybridView, optString, null, jsResponder);
            }
        }
    }

    /**
     * Builds the reply map. The oid is added only when non-empty, and data only when a response
     * exists, serialized to JSON text. With neither, the page receives an empty object, and
     * nothing is sent if the activity has become invalid.
     */
    void replyWithData(HybridView hybridView, String str, BaseNetResponse baseNetResponse, JsResponder jsResponder) {
        HashMap hashMap = new HashMap();
        if (!TextUtil.isEmpty(str)) {
            hashMap.put("oid", str);
        }
        if (baseNetResponse != null) {
            hashMap.put("data", String.valueOf(com.didi.aoe.util.JsonUtil.toJson(baseNetResponse)));
        }
        if (!ActivityUtils.isActivityInvalid(hybridView.getActivity())) {
            jsResponder.respond(new JSONObject(hashMap));
        }
    }

    /**
     * Prefers the module registered on the hybrid view's web view and falls back to the view's own
     * lookup when there is no web view.
     */
    protected final <T extends HybridModule> T getHybridModule(HybridView hybridView, Class<T> cls) {
        if (hybridView.getWebView() != null) {
            return (T) hybridView.getWebView().getModule(cls);
        }
        return (T) hybridView.getModule(cls);
    }

    /**
     * resultReceiver calls onSuccess or onFailure with the stored oid, the broadcast response and
     * an empty message.
     */
    interface ResultCallback {
        void onCancel(String str, BaseNetResponse baseNetResponse, String str2);

        void onFailure(String str, BaseNetResponse baseNetResponse, String str2);

        void onSuccess(String str, BaseNetResponse baseNetResponse, String str2);
    }

    /**
     * The oid and callback are stored for every type, but for any type other than 1 nothing is
     * registered or broadcast.
     */
    private void startInterruptCallback(int i, String oid, String msg, ResultCallback resultCallback2) {
        this.pendingOid = oid;
        this.resultCallback = resultCallback2;
        // only the interrupt scene (1) is dispatched
        if (i == 1) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_RUN_SUCCESS);
            LocalBroadcastManager.getInstance(DriverApplication.getContext()).registerReceiver(this.resultReceiver, intentFilter);
            Intent intent = new Intent(ACTION_RESULT_CALLBACK_PREFIX + i);
            intent.putExtra("params_scene", i);
            intent.putExtra("params_oid", oid);
            intent.putExtra("params_msg", msg);
            LocalBroadcastManager.getInstance(DriverApplication.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Completes a pending verification: the broadcast reaches resultReceiver only while it is
     * registered, and a null response is simply left out of the intent.
     */
    public static void sendRunSuccess(boolean z, BaseNetResponse baseNetResponse) {
        Intent intent = new Intent(ACTION_RUN_SUCCESS);
        if (baseNetResponse != null) {
            intent.putExtra(KEY_RUN_INFO, baseNetResponse);
        }
        intent.putExtra(KEY_IS_SUCCESS, z);
        LocalBroadcastManager.getInstance(DriverApplication.getContext()).sendBroadcast(intent);
    }

    public interface InterruptResultCallback {
        void onResult(int i, String str, String str2);
    }
}
