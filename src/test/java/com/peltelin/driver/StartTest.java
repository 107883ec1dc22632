/*
 * Checks that the test environment builds the application class named in the manifest, and that
 * LoginSupport.signIn hands back the same MainActivity that the class's two static accessors
 * report, with its home container inflated.
 */
package com.peltelin.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.didi.sdk.foundation.passport.LoginSupport;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test public void startsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DriverApplication);
        // signIn returns the started activity. The two assertSame checks below require that
        // instance to be the one MainActivity registered as both the instance and the current
        // activity.
        MainActivity activity = LoginSupport.signIn("13800138000", "123456");
        assertSame(activity, MainActivity.getInstance());
        assertSame(activity, MainActivity.getCurrentActivity());
        assertNotNull(activity.findViewById(R.id.home_container));
    }
}
