// Stand-in for the third-party login SDK (outside code, module without files): the base of every
// third-party login (one-key, social accounts) the login page offers: its name (the channel), icon,
// text, whether the device supports it, and the login itself.
package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public abstract class AbsThirdPartyLoginBase {
    protected int iconRes;
    protected String loginText;

    public abstract void login(Activity activity, LoginCallback callback);

    public abstract boolean isSupport();

    public abstract String getName();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public String getLoginText() {
        return loginText;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** The channel the login goes through, as the sign-in host and the trackers name it. */
    public String getChannel() {
        return getName();
    }

    public boolean isOneKey() {
        return false;
    }

    protected void log(String message) {
        Log.i("ThirdPartyLogin", message);
    }
}
