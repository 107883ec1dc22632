/*
 * Follows a location fix from sign-in to upload. After sign-in, a driver position makes
 * TrackManager store one unreported TrackPoint holding the encoded phone and the coordinates. A
 * local upload broadcast carrying an order id then sends the stored points to the backend's track
 * endpoint and empties the store. The stored list is read through a future, so each poll blocks
 * until the read finishes.
 */
package com.didi.sdk.business.location_report;

import static com.didi.sdk.foundation.passport.LoginSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.business.location_report.LocationReportFlavor;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.business.location_report.db.TrackManager;
import com.didi.sdk.business.location_report.db.TrackPoint;
import com.didi.sdk.foundation.map.MapTestSupport;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.PhoneEncoder;
import com.peltelin.driver.home.HomeTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TrackRecordingTest {
    /**
     * The push service keeps running after sign-in, so it is stopped after each test to keep it
     * out of the next one.
     */
    @After public void stopPush() {
        PushService.getInstance().stopService();
    }

    /**
     * loadUnreportedTracks returns a future, and get() waits for the query. A failed load surfaces
     * as an exception.
     */
    private static List<TrackPoint> stored() throws Exception {
        return TrackManager.loadUnreportedTracks().get();
    }

    @Test public void fixesAfterSignInAreStoredThenUploadedAndDropped() throws Exception {
        BackendServer server = LoginSupport.backend();
        LoginSupport.signIn("13800138021", "123456");
        // Moves the test clock one second after sign-in, before the fix is given.
        HomeTestSupport.advance(1000);
        MapTestSupport.driverAt(30.2780, 120.1600);
        // The await predicate cannot throw checked exceptions, so a failed read is rethrown as an
        // AssertionError and ends the test instead of returning false.
        await(() -> { try { return stored().size() == 1; } catch (Exception e) { throw new AssertionError(e); } });
        TrackPoint point = stored().get(0);
        // The point stores the phone in PhoneEncoder form, not the raw digits.
        assertEquals(PhoneEncoder.encode("13800138021"), point.phone);
        assertEquals(30.278, point.location.lat, 0);
        assertEquals(120.16, point.extraPointData.lng, 0);

        // The oid extra names the order the upload belongs to. It comes back as the "oid"
        // parameter of the upload.
        BroadcastUtil.INSTANCE.sendLocalBroadcast(LocationReportFlavor.ACTION_UPLOAD_COLLECT_INFO,
                i -> i.putExtra(LocationReportConstants.PARAMS_OID, "o9"), false);
        // Both conditions are needed: one upload must be recorded, and the uploaded points must be
        // removed from local storage.
        await(() -> { try { return server.tracks.uploads.size() == 1 && stored().isEmpty(); } catch (Exception e) { throw new AssertionError(e); } });
        BackendServer.Entry upload = server.last("dUploadTrack/index");
        assertEquals("10", upload.param("type"));
        assertEquals("o9", upload.param("oid"));
        assertTrue(upload.param("points").contains("\"lat\":30.278"));
    }
}
