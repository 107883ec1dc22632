/*
 * Runs the background half of the cellular self-check on a TaskExecutor thread. If
 * CHANGE_WIFI_STATE is granted and the starting state was WIFI or NO_NETWORK, it turns WiFi off
 * and waits five seconds while updating the progress text. It then builds the report and hands it
 * to NetworkEnvChecker.runConnectivityCheck, which shows the result and restores WiFi.
 */
package com.mobile.auth;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

final class NetworkCheckTask extends TaskExecutor.ListenerTask {

    final Activity activity;
    final String networkType;
    final ProgressDialog progressDialog;
    final PhoneNumberAuthHelper helper;
    final String urlPath;
    final String baseUrl;

    NetworkCheckTask(TokenResultListener listener, Activity activity, String networkType, ProgressDialog progressDialog,
                            PhoneNumberAuthHelper helper, String url, String url2) {
        super(listener);
        this.activity = activity;
        this.networkType = networkType;
        this.progressDialog = progressDialog;
        this.helper = helper;
        // url becomes the host prefix, and url2 is the path that runConnectivityCheck pings and
        // appends to that host.
        this.baseUrl = url;
        this.urlPath = url2;
    }

    @Override
    protected void performCheck() {
        boolean wifiIsOpen = false;
        try {
            // 判断是否有CHANGE_WIFI_STATE权限，如果没有该权限，下面调用WifiManager来切换网络无效
            if (PermissionChecker.checkPermission(activity, Manifest.permission.CHANGE_WIFI_STATE) == 0) {
                if (networkType.equals("WIFI") || networkType.equals("NO_NETWORK")) {
                    // 关闭wifi
                    NetworkEnvChecker.toggleWifi(activity, false);
                    // Tells runConnectivityCheck, or the failure path, to switch WiFi back on.
                    wifiIsOpen = true;
                    // 每次延时1秒，同时修改进度条（在子线程中）
                    for (int i = 0; i < 5; i++) {
                        Thread.sleep(1000);
                        // The message is set after each one-second sleep and shows 0, 20, 40, 60
                        // and 80 percent.
                        String message = String.format("正在检测蜂窝网络状况,当前进度%d%%", i * 20);
                        // setMessage is posted to the UI thread because this loop runs on a pool
                        // thread.
                        activity.runOnUiThread(() -> progressDialog.setMessage(message));
                    }
                }
            }
            String report = NetworkEnvChecker.describeEnvCheck(helper)
                    + NetworkEnvChecker.buildEnvReport(helper, activity.getApplicationContext());
            NetworkEnvChecker.runConnectivityCheck(report, activity, wifiIsOpen, baseUrl, urlPath);
            progressDialog.dismiss();
        } catch (Exception e) {
            // Exceptions are caught here, so they never reach the task's uncaught-exception
            // handler. WiFi is turned back on only if this task turned it off.
            progressDialog.dismiss();
            if (wifiIsOpen) {
                NetworkEnvChecker.toggleWifi(activity, true);
            }
            Logger.error(TaskExecutor.getStackTraceString(e));
        }
    }
}
