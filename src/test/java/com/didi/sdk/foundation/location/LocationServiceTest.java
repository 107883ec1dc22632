/*
 * Checks the location service end to end under Robolectric. A signed-in driver gets a simulated
 * GPS fix, which must reach added listeners and become the last location. It must also trigger a
 * reverse-geocode GET that yields the city id and name. Other tests cover the map settings filled
 * in at sign-in, the city-refresh interval read from a toggle, and how UpdateCityIdCallback sorts
 * replies into success or failure.
 */
package com.didi.sdk.foundation.location;

import static com.didi.sdk.foundation.map.MapTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.foundation.location.model.NGeoReverseResponse;
import com.didi.sdk.foundation.map.MapTestSupport;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /** The sign-ins started the push link: later tests start their own. */
    @After public void stopPush() {
        PushService.getInstance().stopService();
    }

    @Test public void fixesReachListenersAndGiveTheCity() {
        BackendServer server = LoginSupport.backend();
        LoginSupport.signIn("13800138011", "123456");
        List<Object> fixes = new ArrayList<>();
        // The listener gets the raw fix object. It can be read right after driverAt, because
        // driverAt idles the main looper and the fix has been delivered by then.
        LocationService.getInstance().addLocationListener(data -> fixes.add(data.getLocation()));
        MapTestSupport.driverAt(30.2780, 120.1600);

        assertEquals(120.16, ((DIDILocation) fixes.get(0)).getLongitude(), 0);
        assertEquals(30.278, LocationService.getInstance().getLastLocation().latitude(), 0);
        // The city comes from an asynchronous reverse-geocode request, so the test runs the looper
        // until the city id reads "5" instead of asserting it at once.
        await(() -> "5".equals(LocationService.getInstance().getCityId()));
        assertEquals("杭州市", LocationService.getInstance().getCityName());
        // The request log shows the lookup went out as a GET carrying the fix's latitude. It reads
        // "30.278" because the double 30.2780 has no trailing zero when turned into text.
        BackendServer.Entry request = server.last("dGeoReverse/index");
        assertEquals("GET", request.method);
        assertEquals("30.278", request.param("lat"));
        // GPS only, then GPS and network
        assertEquals(3, LocationService.getInstance().getToggleState());
        // Turning on the network provider changes the reported state from 3 to 2, so the state is
        // worked out from the providers that are on when it is called.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals(2, LocationService.getInstance().getToggleState());
    }

    @Test public void signInStartsTheMapSettings() {
        LoginSupport.signIn("13800138012", "123456");
        MapSettingManager settings = MapSettingManager.getInstance(RuntimeEnvironment.getApplication());
        DriverInfoService driver = DriverInfoService.getInstance();
        // Sign-in alone fills the map settings: the phone, the driver id, the ticket as token, the
        // biz type parsed from its string form, and a product id of 101.
        assertEquals("13800138012", settings.phone);
        assertEquals(driver.getDriverId(), settings.driverId);
        assertEquals(driver.getTicket(), settings.token);
        assertEquals(Integer.parseInt(AppInfoService.getInstance().getBizType()), settings.bizType);
        assertEquals(101, settings.productId);
    }

    @Test public void cityIntervalIsTwentyMinutesUnlessAPositiveToggleSays() {
        // With no toggles the interval falls back to 20 minutes, given in milliseconds.
        Apollo.setToggles(Collections.emptyList());
        assertEquals(20 * 60000L, LocationFlavor.getUpdateCityInterval());
        // A toggle whose interval parameter is 5 gives 5 × 60000 = 300000 ms, so the parameter is
        // read as minutes.
        Apollo.setToggles(Collections.singletonList(new Toggle(LocationConstants.DRIVER_UPDATE_CITY_ID_CONFIG, true,
                Collections.singletonMap(LocationConstants.PARAM_TIME_INTERVAL, 5))));
        assertEquals(5 * 60000L, LocationFlavor.getUpdateCityInterval());
        // A non-positive interval such as -1 is ignored, and the 20-minute default returns.
        Apollo.setToggles(Collections.singletonList(new Toggle(LocationConstants.DRIVER_UPDATE_CITY_ID_CONFIG, true,
                Collections.singletonMap(LocationConstants.PARAM_TIME_INTERVAL, -1))));
        assertEquals(20 * 60000L, LocationFlavor.getUpdateCityInterval());
    }

    @Test public void failedOrEmptyCityRepliesAreFailures() {
        List<String> results = new ArrayList<>();
        UpdateCityIdCallback callback = new UpdateCityIdCallback(new LocationServiceProvider.GetCityIdCallback() {
            @Override public void onSuccess(String cityId) { results.add(cityId); }
            @Override public void onFailure() { results.add("failure"); }
        });
        // Four replies must each reach onFailure: a non-zero errno, a city id of "0", a reply with
        // no data, and a transport error.
        NGeoReverseResponse failed = new NGeoReverseResponse();
        failed.errno = 10;
        NGeoReverseResponse zero = new NGeoReverseResponse();
        zero.data = new NGeoReverseResponse.Data();
        zero.data.cityId = "0";
        callback.onReceiveResponse(null, failed);
        callback.onReceiveResponse(null, zero);
        callback.onReceiveResponse(null, new NGeoReverseResponse());
        callback.onReceiveError(null, null);
        // The same response object, reused with city id "4", is the only success, and that id must
        // also be stored in CityIdCache.
        zero.data.cityId = "4";
        callback.onReceiveResponse(null, zero);
        assertEquals(List.of("failure", "failure", "failure", "failure", "4"), results);
        assertEquals("4", CityIdCache.get().getCityId());
    }
}
