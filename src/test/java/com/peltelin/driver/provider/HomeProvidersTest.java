/*
 * Checks that the device-info, app-config and page-jump providers answer from the app's own
 * implementations. The model must match Build.MODEL, the language tag must equal the language, the
 * user agent must have a fixed prefix, and page names must map to kfdriver page URLs.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.PageJumpService;
import com.didichuxing.foundation.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeProvidersTest {

    @Test
    public void deviceInfoAppConfigAndPagePathsComeFromTheAppsProviders() {
        DeviceInfoService device = DeviceInfoService.getInstance();
        assertEquals(Build.MODEL, device.getDeviceModel());
        assertEquals(device.getLanguage(), device.getLanguageTag());
        assertTrue(ServiceLocator.load(AppConfig.class).get().getUserAgent().startsWith("mvpdriver/Android ("));
        assertEquals("kfdriver://page/loc_toggle_page", PageJumpService.getInstance().getPagePath("loc_toggle_page"));
        // A name with no mapping yields null rather than a default path.
        assertNull(PageJumpService.getInstance().getPagePath("nowhere"));
    }
}
