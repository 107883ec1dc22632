/*
 * Writes values through one KVStorage handle and reads them back through a second handle for the
 * same name. It then checks that commit reports success through a callback that runs on the main
 * thread.
 */
package com.didi.sdk.foundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.KVStorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KVStorageTest {
    @Test public void valueSurvivesANewStorageAndCommitAnswersOnTheMainThread() throws Exception {
        // DriverApplication has initialised the factory behind KVStorageService
        KVStorage storage = (KVStorage) KVStorageService.getInstance().getStorage("permission");
        storage.put("asked_location", true);
        storage.put("city", "Hangzhou");

        // A second getStorage call for the same name; the values must be visible through it.
        KVStorage again = (KVStorage) KVStorageService.getInstance().getStorage("permission");
        assertTrue(again.getBoolean("asked_location"));
        assertEquals("Hangzhou", again.getString("city", null));

        // One-element arrays act as mutable holders that the lambda can write.
        Thread[] doneOn = new Thread[1];
        boolean[] result = new boolean[1];
        again.commit(ok -> { result[0] = ok; doneOn[0] = Thread.currentThread(); });
        // the commit runs on the disk thread and posts its answer to the main looper
        for (int i = 0; i < 100 && doneOn[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(result[0]);
        assertSame(Looper.getMainLooper().getThread(), doneOn[0]);
    }
}
