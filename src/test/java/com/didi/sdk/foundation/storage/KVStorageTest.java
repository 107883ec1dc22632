package com.didi.sdk.foundation.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KVStorageTest {
    @Test public void valueSurvivesANewStorageAndCommitAnswersOnTheMainThread() throws Exception {
        KVStorageFactory.init(RuntimeEnvironment.getApplication());
        KVStorage storage = new KVStorageFactory().create("permission");
        storage.put("asked_location", true);
        storage.put("city", "Hangzhou");

        KVStorage again = new KVStorageFactory().create("permission");
        assertTrue(again.getBoolean("asked_location"));
        assertEquals("Hangzhou", again.getString("city", null));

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
