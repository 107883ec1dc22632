// Stand-in for the share SDK's launcher (outside code, com.didi.onekeyshare). There is no WeChat on
// this host: a share to a platform is recorded in SHARED (the share as launched and its platform)
// and reported complete.
package com.didi.onekeyshare;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShareLauncher {

    public static final List<Map.Entry<ShareInfo, SharePlatform>> SHARED = new ArrayList<>();

    private ShareLauncher() {
    }

    /** Shows the configured share view; the platform picked there gets the share. */
    public static void launch(FragmentActivity activity, ShareInfo info, ICallback.IPlatformClickCallback clickCallback,
                              ICallback.IPlatformShareCallback shareCallback, Object reserved) {
        ShareConfig.getConfig().getShareView().show(activity, info, platform -> {
            if (clickCallback != null) {
                clickCallback.onClickPlatform(platform);
            }
            if (platform == null) {
                if (shareCallback != null) {
                    shareCallback.onCancel(null);
                }
                return;
            }
            share(info, platform, shareCallback);
        });
    }

    static void share(ShareInfo info, SharePlatform platform, ICallback.IPlatformShareCallback callback) {
        SHARED.add(new AbstractMap.SimpleEntry<>(info, platform));
        if (callback != null) {
            callback.onComplete(platform);
        }
    }
}
