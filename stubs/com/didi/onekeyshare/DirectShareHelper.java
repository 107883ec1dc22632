// Stand-in for the share SDK's direct share (outside code, com.didi.onekeyshare): shares to the
// info's platform at once, recorded like ShareLauncher's shares.
package com.didi.onekeyshare;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

public enum DirectShareHelper {
    INSTANCE;

    public void share(FragmentActivity activity, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback) {
        ShareLauncher.share(info, info.platform, callback);
    }
}
