// Stand-in for the share SDK's configuration (outside code, com.didi.onekeyshare): the view launches use.
package com.didi.onekeyshare;

import com.didi.onekeyshare.view.IShareView;

public final class ShareConfig {
    private static final ShareConfig CONFIG = new ShareConfig();
    private IShareView shareView;

    public static ShareConfig getConfig() {
        return CONFIG;
    }

    public void setShareView(IShareView view) {
        this.shareView = view;
    }

    public IShareView getShareView() {
        return shareView;
    }
}
