/*
 * Sends the check request through NetClient with the app's package name and installed version code
 * as parameters. It turns the reply into one listener call: the parsed PatchInfo on success, or an
 * error number on failure. versionCode reads the installed package's code from PackageManager;
 * UpgradeService also uses it to decide whether to install.
 */
package com.didichuxing.upgrade.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.upgrade.model.PatchInfo;

/**
 * Asks the server whether a newer version of the app is offered.
 */
public final class UpgradeChecker {

    public static final String PATH_CHECK = "upgrade/check";

    public interface DownloadCheckListener {
        /** info is null when the server offers no patch. */
        void onCheckResult(PatchInfo info);

        void onCheckError(int errno);
    }

    public static class CheckResponse extends BaseNetResponse {
        public PatchInfo data;
    }

    private UpgradeChecker() {
    }

    /**
     * Returns at once; the listener is called later from the request callback.
     */
    public static void check(Context context, DownloadCheckListener listener) {
        NetRequest request = new NetRequest.Builder()
                .path(PATH_CHECK)
                .param("package", context.getPackageName())
                .param("version_code", versionCode(context))
                .build();
        NetClient.getInstance().sendRequest(request, new NetRequestCallback<CheckResponse>() {
            @Override
            public void onReceiveResponse(String id, CheckResponse response) {
                // A response without data reaches the listener as null, the no-patch case.
                listener.onCheckResult(response.data);
            }

            @Override
            public void onReceiveError(String id, BaseNetResponse response) {
                // -1 stands for an error that has no response to take errno from.
                listener.onCheckError(response != null ? response.errno : -1);
            }
        });
    }

    /** The installed version code (0 if unknown). */
    public static int versionCode(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionCode is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package is not found; 0 makes any offered patch look
            // newer to UpgradeService.
            return 0;
        }
    }
}
