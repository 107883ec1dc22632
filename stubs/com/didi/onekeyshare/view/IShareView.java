// Stand-in for the share SDK's share view contract (outside code, com.didi.onekeyshare).
package com.didi.onekeyshare.view;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.ShareInfo;

public interface IShareView {
    /** Shows the choice of platforms for the share; the pick (or null) goes to the callback. */
    void show(FragmentActivity activity, ShareInfo shareInfo, ICallback.IPlatformClickCallback callback);
}
