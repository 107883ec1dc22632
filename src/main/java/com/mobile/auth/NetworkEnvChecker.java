/*
 * Runs a cellular-network self-check and reports the result in a dialog. startNetworkCheck
 * validates its arguments, classifies the connection with getNetworkType, shows a progress dialog
 * and hands a NetworkCheckTask to TaskExecutor. That task builds the text with describeEnvCheck
 * and buildEnvReport, then calls runConnectivityCheck. runConnectivityCheck pings, falls back to
 * an HTTP GET, shows the result through showResultDialog and turns WiFi back on if the task turned
 * it off. Any WiFi switching depends on the CHANGE_WIFI_STATE permission.
 */
package com.mobile.auth;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkEnvChecker {

    // 获取网络状态信息
    private static String getNetworkType(Context context) {
        // A connected or connecting WiFi wins over mobile. Without a connectivity service, or
        // without an available active network, the answer is "NO_NETWORK".
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NO_NETWORK";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //获取当前网络是否可用，返回 true 表示当前网络可用，否则为 false
        if (networkInfo != null && networkInfo.isAvailable()) {
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo != null) {
                NetworkInfo.State wifiNetState = wifiNetInfo.getState();
                if (wifiNetState != null) {
                    // WIFI已连接或正在连接
                    if ((wifiNetState == NetworkInfo.State.CONNECTED || wifiNetState == NetworkInfo.State.CONNECTING)) {
                        return "WIFI";
                    }
                }
            }
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            if (mobileNetInfo != null) {
                NetworkInfo.State mobileNetState = mobileNetInfo.getState();
                String mobileName = mobileNetInfo.getSubtypeName();
                if (mobileNetState != null) {
                    if ((mobileNetState == NetworkInfo.State.CONNECTED || mobileNetState == NetworkInfo.State.CONNECTING)) {
                        // The generation comes from the active network's subtype, while the
                        // fallback name comes from the mobile network's subtype name. For example,
                        // NETWORK_TYPE_LTE gives "4G" and NETWORK_TYPE_HSPA gives "3G".
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                return "2G";
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                return "3G";
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return "4G";
                            default:
                                // Any subtype not listed, such as NETWORK_TYPE_NR, ends up here
                                // and is named by its subtype name instead.
                                if (mobileName.equalsIgnoreCase("TD-SCDMA") || mobileName.equalsIgnoreCase(
                                        "WCDMA") || mobileName.equalsIgnoreCase("CDMA2000")) {
                                    return "3G";
                                } else {
                                    return "未知蜂窝网络";
                                }
                        }
                    }
                }
            }
        }
        // Also reached when no mobile network info exists, or when mobile is neither connected nor
        // connecting.
        return "NO_NETWORK";
    }

    /**
     * Builds the carrier and network-type lines, followed by fixed per-carrier support lines. The
     * closing note is added for every type except exactly "4G", so "3G", "WIFI" and "NO_NETWORK"
     * all get it. The text has no trailing newline; runConnectivityCheck starts its own line with
     * one.
     */
    static String buildEnvReport(PhoneNumberAuthHelper helper, Context applicationContext) {
        // 首先查看运营商信息
        String carrierName = helper.getCurrentCarrierName();
        // 然后查看网络制式
        String nwType = getNetworkType(applicationContext);
        StringBuilder builder = new StringBuilder();
        builder.append("当前运营商为：" + carrierName + "\n");
        builder.append("网络制式：" + nwType + "\n");
        builder.append("CMCC支持网络制式：4G、3G、2G\n");
        builder.append("CUCC支持网络制式：4G、3G\n");
        builder.append("CTCC支持网络制式：4G");
        // 添加网络制式检测后的提示
        if (!"4G".equals(nwType)) {
            builder.append("\n非4g网络下，成功率会略有下降");
        }
        return builder.toString();
    }
    /**
     * 将报告结果以对话框窗口样式输出
     *
     * @param activity
     * @param msg      报告结果
     */
    private static void showResultDialog(Activity activity, final String msg) {
        // Posting to the UI thread lets runConnectivityCheck, which runs on a pool thread, show
        // the dialog.
        activity.runOnUiThread(new ResultDialogRunnable(activity,msg));
    }
    /**
     * @param context
     * @param open    true 打开WiFi  false关闭WiFi
     */
    static void toggleWifi(Context context, boolean open) {
        // Without CHANGE_WIFI_STATE this does nothing, so callers may invoke it without checking
        // first.
        if (PermissionChecker.checkPermission(context, Manifest.permission.CHANGE_WIFI_STATE) == 0) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            manager.setWifiEnabled(open);
        }
    }

    /**
     * Each failed precondition shows a dialog and returns without starting the task. Without
     * CHANGE_WIFI_STATE, a WIFI or NO_NETWORK state stops here because WiFi cannot be switched
     * off; a cellular state continues.
     */
    public static void startNetworkCheck(final PhoneNumberAuthHelper helper, final Activity activity, final String url, final String url2) {
        if (helper == null) {
            showResultDialog(activity, "认证参数实例为空\n请检测参数后重试");
            return;
        }
        if (activity == null) {
            showResultDialog(activity, "Activity实例为空\n请检测参数后重试");
            return;
        }
        if (!(activity instanceof Activity)) {
            showResultDialog(activity, "Activity实例类型非法\n请检测参数后重试");
            return;
        }
        String networkType = NetworkEnvChecker.getNetworkType(activity);
        if (PermissionChecker.checkPermission(activity, Manifest.permission.CHANGE_WIFI_STATE) != 0) {
            if (networkType.equals("WIFI") || networkType.equals("NO_NETWORK")) {
                showResultDialog(activity, "当前非蜂窝网络，且无权限关闭wifi\n请手动关闭wifi，开启蜂窝网络后重试");
                return;
            }
        }
        // The task gets a null listener, so an exception escaping it is not reported through
        // TokenFailureHandler. It updates and dismisses this cancelable dialog from its pool
        // thread.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在检测蜂窝网络状况");
        progressDialog.show();
        //开启子线程中的操作
        TaskExecutor.execute(
                new NetworkCheckTask(null,
                        activity,
                        networkType,
                        progressDialog,
                        helper,
                        url,
                        url2));
    }
    // 判断能否ping通主机
    private static boolean pingHost(String host) {
        try {
            // Sends one echo request and blocks until ping exits. Exit status 0 gives true; any
            // other status, or a failed exec, gives false.
            java.lang.Process process = Runtime.getRuntime().exec("ping -c 1 " + host);
            int status = process.waitFor();
            if (status == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
            return false;
        }
    }

    private static boolean checkHttpAvailable(String host, String url) {
        HttpURLConnection connectionUrl = null;
        try {
            // Host and path are joined with no separator, so host "H" and path "/p" give "H/p";
            // the path must carry its own leading slash.
            url = host + url;
            URL u = new URL(url);
            connectionUrl = (HttpURLConnection) u.openConnection();
            connectionUrl.setRequestMethod("GET");
            // Connecting and reading may each take up to 5000 ms before the call fails into the
            // catch block.
            connectionUrl.setConnectTimeout(5000);
            connectionUrl.setReadTimeout(5000);
            // For an error status HttpURLConnection throws here, and the catch turns that into
            // false.
            InputStream input = connectionUrl.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            String line = null;
            StringBuilder res = new StringBuilder();
            int code = 0;
            while ((line = in.readLine()) != null) {
                res.append(line);
            }
            code = connectionUrl.getResponseCode();
            // The whole body is read before the status is checked. The result is true only for
            // status 200 with a non-empty body.
            if (200 == code) {
                return !TextUtils.isEmpty(res.toString()) ? true : false;
            }
            return false;
        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
            return false;
        } finally {
            // Disconnecting in finally releases the connection on success and on every failure
            // path.
            if (connectionUrl != null) {
                connectionUrl.disconnect();
            }
        }
    }


    /**
     * Produces one line ending in a newline, so buildEnvReport's text, appended right after it,
     * starts on its own line.
     */
    static String describeEnvCheck(PhoneNumberAuthHelper helper) {
        // 检测是否支持网络环境
        boolean checkEnvAvailable = helper.checkEnvAvailable();
        // 生成报告
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("蜂窝网络检测结果：");
        if (checkEnvAvailable) {
            stringBuilder.append("已开启\n");
        } else {
            stringBuilder.append("未开启\n");
        }
        String report = stringBuilder.toString();
        return report;
    }

    static void runConnectivityCheck(String report, Activity activity, boolean wifiIsOpen, String host, String url) {
        // 然后进行网络连通性检测
        StringBuilder sb = new StringBuilder();
        sb.append(report);
        // The ping target is the path argument alone. The HTTP GET to host plus path runs only
        // when the ping fails, and either success adds the same line.
        if (pingHost(url)) {
            sb.append("\n蜂窝网络访问网络正常");
        } else {
            if (!checkHttpAvailable(host, url)) {
                sb.append("\n蜂窝网络无法访问网络");
            } else {
                sb.append("\n蜂窝网络访问网络正常");
            }
        }
        report = sb.toString();
        // The dialog is posted before WiFi is switched back on.
        showResultDialog(activity, report);
        if (wifiIsOpen) {
            // 检测完毕后如果关闭过wifi，需要重新打开wifi
            toggleWifi(activity, true);
        }
    }
}
