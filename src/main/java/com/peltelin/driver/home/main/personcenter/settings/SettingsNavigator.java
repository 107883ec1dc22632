/*
 * A singleton helper for the personal centre screens. It forwards page events to PageJumpService
 * and opens SettingsActivity with a URL passed as an intent extra.
 */
package com.peltelin.driver.home.main.personcenter.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.PageJumpService;
import com.peltelin.driver.settings.SettingsActivity;

public final class SettingsNavigator {
    private static SettingsNavigator instance;

    private SettingsNavigator() {
    }

    /**
     * Created lazily on first call, with no locking.
     */
    public static SettingsNavigator getInstance() {
        if (instance == null) {
            instance = new SettingsNavigator();
        }
        return instance;
    }

    public void reportEvent(Context context, int eventCode, String page, String screenName) {
        // The page, event code and screen name are passed to PageJumpService.jump in that order.
        PageJumpService.getInstance().jump(page, eventCode, screenName);
    }

    public void openSettings(Activity host, String url) {
        // A null host is ignored, and no activity starts.
        if (host != null) {
            Intent intent = new Intent(host, SettingsActivity.class);
            // The URL travels under the extra key driver_info_url, so the receiving activity must
            // read it with that same key.
            intent.putExtra("driver_info_url", url);
            host.startActivity(intent);
        }
    }

    private String placeholder(String value) {
        return "";
    }
}
