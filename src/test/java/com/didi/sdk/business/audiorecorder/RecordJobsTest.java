/*
 * Exercises the recording service: its config taken from a feature toggle, the floating guard icon
 * on the main screen, and segmented recording from a fake audio source. setConfig replaces all
 * toggles with one whose parameter carries the JSON config, and segmentLenOffMain reads the
 * segment length on a worker thread, since on the main thread the default 5 comes back. The
 * recording test feeds a fixed byte count through ShadowAudioRecord, waits until it is consumed,
 * stops, and checks the sizes of the files written under trip_record.
 */
package com.didi.sdk.business.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.BusinessServices;
import com.didi.sdk.business.api.RecordService;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.business.api.RecordServiceProvider.LocationOverlay.OverlayLocation;
import com.didi.sdk.business.audiorecorder.guardview.DriverSafetyGuardView;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    private static void setConfig(String json) {
        // setToggles replaces every toggle, so each call discards the previous config entirely.
        Apollo.setToggles(Collections.singletonList(new Toggle(AudioRecordServiceProvider.CONFIG_TOGGLE, true,
                Collections.singletonMap(AudioRecordServiceProvider.CONFIG_PARAM, json))));
    }

    private static int segmentLenOffMain() throws Exception {
        // A new single-thread executor per call; get() blocks until the read finishes and rethrows
        // any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor()
                .submit(() -> RecordService.getInstance().getAudioRecordConfig().getAudioSegmentLen()).get();
    }

    @Test
    public void configFromTheToggleOffTheMainThreadOnly() throws Exception {
        setConfig("{\"auto_split_length\": 2}");
        // On the main thread the toggle's value 2 is not used and the default 5 comes back.
        assertEquals(5, RecordService.getInstance().getAudioRecordConfig().getAudioSegmentLen());
        assertEquals(2, segmentLenOffMain());
        // Truncated JSON and, below, an empty string both fall back to the default 5.
        setConfig("{\"auto_split_length\": ");
        assertEquals(5, segmentLenOffMain());
        setConfig("");
        assertEquals(5, segmentLenOffMain());
    }

    @Test
    public void guardIconOverlayOnTheServingScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        RecordServiceProvider.LocationOverlay overlay = BusinessServices.getInstance().getLocationOverlay();
        // Offset 24, top 200 and mode -1: the checks below find the icon 200 down, aligned right
        // and titled to the right.
        OverlayLocation location = new OverlayLocation.Builder().setOffsetAndMode(24, 200, -1).useFullScreenRegion().build();
        overlay.showAt(activity, location); // before the decor is measured
        controller.visible();
        // Idling runs the layout work posted after visible(), which sets the margins checked
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        View layout = decor.findViewById(R.id.float_drag_layout_id);
        FrameLayout.LayoutParams drag = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // The drag layout spans the active region: top margin is the region's top and bottom
        // margin is the decor height minus the region's bottom, e.g. a 1000-pixel decor with
        // region bottom 900 gives 100.
        assertEquals(location.getActiveRegion().top, drag.topMargin);
        assertEquals(decor.getMeasuredHeight() - location.getActiveRegion().bottom, drag.bottomMargin);
        DriverSafetyGuardView guard = decor.findViewById(R.id.safety_center_view);
        FrameLayout.LayoutParams icon = (FrameLayout.LayoutParams) guard.getLayoutParams();
        assertEquals(200, icon.topMargin);
        assertEquals(Gravity.RIGHT, icon.gravity); // 24 from the right edge
        assertEquals(DriverSafetyGuardView.DIRECTION_RIGHT, guard.getTitleDirection());

        // a drag is kept where the serving screen reads the position back
        long t = SystemClock.uptimeMillis();
        // A down at (300, 300) and an up at (250, 350) make a drag; after idling, the stored Y
        // must equal both the icon's top inside the layout plus the layout's top and 250.
        guard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        guard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 350, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The position is read back from the fullRecordModule preferences under latestLocY.
        SharedPreferences prefs = activity.getSharedPreferences("fullRecordModule", 0);
        assertEquals(guard.getTop() + layout.getTop(), prefs.getInt("latestLocY", -1));
        assertEquals(250, prefs.getInt("latestLocY", -1));

        // hide removes the whole drag layout, not just the icon.
        overlay.hide(activity);
        assertNull(decor.findViewById(R.id.float_drag_layout_id));
        // Mode -2 with offset 10 puts the icon on the left and turns its title to the left.
        overlay.showAt(activity, new OverlayLocation.Builder().setOffsetAndMode(10, 200, -2).useFullScreenRegion().build());
        shadowOf(Looper.getMainLooper()).idle();
        guard = decor.findViewById(R.id.safety_center_view);
        assertEquals(Gravity.LEFT, ((FrameLayout.LayoutParams) guard.getLayoutParams()).gravity);
        assertEquals(DriverSafetyGuardView.DIRECTION_LEFT, guard.getTitleDirection());
    }

    @Test
    public void recordingWritesSegmentsOfTheConfiguredLength() throws Exception {
        // Split length 1: the 80000 fed bytes end up as segments of 32000, so two full ones and a
        // 16000 remainder.
        setConfig("{\"auto_split_length\": 1}");
        AtomicInteger fed = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Sleeping 1 ms per read paces the feed so it is consumed over time.
                SystemClock.sleep(1);
                // Returns at most the bytes still left of 80000, then 0 once all have been fed.
                int n = Math.min(size, 80000 - fed.get());
                fed.addAndGet(n);
                return n;
            }
        });
        List<RecordServiceProvider> prepared = new CopyOnWriteArrayList<>();
        // prepare answers asynchronously; the loop polls up to 200 times at 10 ms, idling the main
        // looper so a callback posted there can run.
        RecordService.getInstance().prepare(prepared::add);
        for (int i = 0; i < 200 && prepared.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecordServiceProvider.RecordControl control = prepared.get(0).getRecordControl();
        List<String> states = new CopyOnWriteArrayList<>();
        // Only start and stop are recorded; pause and resume are ignored.
        control.addStateListener(new RecordServiceProvider.StateListener() {
            @Override public void onStart() { states.add("start"); }
            @Override public void onStop() { states.add("stop"); }
            @Override public void onPause() { }
            @Override public void onResume() { }
        });
        RecordService.getInstance().startRecording();
        assertTrue(RecordService.getInstance().isRecording());
        while (fed.get() < 80000) Thread.sleep(10);
        Thread.sleep(50);
        control.stop();
        // State callbacks are delivered through the main looper, so it is idled before checking
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start", "stop"), states);
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip_record").listFiles();
        assertNotNull(files);
        // Sorting the files by path gives a fixed order before comparing sizes.
        long[] sizes = Arrays.stream(files).sorted().mapToLong(File::length).toArray();
        assertEquals("[32000, 32000, 16000]", Arrays.toString(sizes));
    }
}
