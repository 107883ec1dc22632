/*
 * Drives one face verification through FaceVerifyService with DiFace forced into a server error,
 * then waits until both the caller's callback and the backend's face report have arrived. The
 * assertions link three results to the one session "s1" and biz code 7: the failed result code,
 * the session id in the report, and the session VerifyReportService keeps under that biz code.
 */
package com.didi.sdk.foundation.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceVerifyParams;
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceVerifyResult;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.core.DiFaceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;
import standin.backend.VerifyRoutes;

/** The trip end's face check as TripEndDetailPresenter.onConfirmClick asks it. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    @Test
    public void aServerFailedCheckIsReportedItsSessionKeptAndTheTripEndHearsAFailure() {
        BackendServer backend = LoginSupport.backend();
        LoginSupport.storeLogin(backend);
        // The static failure code picks the outcome DiFace reports, and the test expects
        // SERVER_ERROR to surface as result code 3.
        DiFace.failure = DiFaceResult.ResultCode.SERVER_ERROR;
        List<FaceVerifyResult> got = new CopyOnWriteArrayList<>();
        FaceVerifyService.getInstance().verify(new FaceVerifyParams.Builder().setBizCode(7)
                .setTitle("t").setContent("c").setFaceSession("s1").build(), got::add);
        // The callback and the report arrive on other threads, so the results go into a
        // CopyOnWriteArrayList and the test waits for both before it asserts anything.
        LoginSupport.await(() -> !got.isEmpty() && backend.last(VerifyRoutes.FACE_REPORT) != null);
        assertFalse(got.get(0).isSuccess());
        assertEquals(3, got.get(0).resultCode);
        assertEquals("s1", backend.last(VerifyRoutes.FACE_REPORT).param("session_id"));
        assertEquals("s1", VerifyReportService.INSTANCE.getSession(7));
        // DiFace.failure is static and shared by every test, so it is set to a different code once
        // the assertions have passed.
        DiFace.failure = DiFaceResult.ResultCode.FAILED_NO_CAMERA;
    }
}
