// Stand-in for the share SDK's callbacks (outside code, com.didi.onekeyshare).
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

public interface ICallback {

    interface IPlatformShareCallback extends ICallback {
        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    /** Told of the platform picked in a share view, or null when it was cancelled. */
    interface IPlatformClickCallback extends ICallback {
        void onClickPlatform(SharePlatform platform);
    }
}
