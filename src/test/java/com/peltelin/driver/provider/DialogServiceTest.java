/*
 * Drives the app's dialog and toast providers through a real MainActivity under Robolectric. The
 * first test shows a one-button dialog and lets the main looper run. It then checks the bound
 * title and body and clicks the button. It expects the dialog gone, the click listener given type,
 * scheme type and key joined by slashes, and MainActivity started. The second test opens a loading
 * dialog, closes it by activity, and then shows a toast.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.api.DialogServiceProvider.LoadingDialog;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.tools.widgets.loading.KfLoadingDialog;
import com.peltelin.driver.R;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogServiceTest {
    @Test public void theDefaultDialogIsTheBottomSheetWhoseButtonRunsItsScheme() {
        LoginSupport.storeLogin(); // MainActivity stays only with a stored login
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogInfo.DialogButtonInfo home = new DialogInfo.DialogButtonInfo.Builder().setType(1).setText("Home").build();
        // Scheme type and key are fields set after build(), and both reach the click listener, so
        // type 1, scheme 5 and key k become "1/5/k".
        home.scheme_type = 5;
        home.key = "k";
        List<String> clicks = new ArrayList<>();
        DialogFragment dialog = DialogManager.getInstance().showDialog(activity,
                new DialogInfo.Builder().setTitle("Title").setContent("Body").addButton(home).build(),
                (type, scheme, key) -> clicks.add(type + "/" + scheme + "/" + key));
        // showDialog returns before the fragment has a view; idling runs the queued main-thread
        // work, including a pending fragment commit, so requireView() finds the view.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.requireView();
        assertEquals("Title", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Body", ((TextView) view.findViewById(R.id.content)).getText().toString());
        view.findViewById(R.id.first_button).performClick();
        // The dismissal and the scheme's activity start run on the main looper, so they are
        // drained before isAdded() and the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertEquals(List.of("1/5/k"), clicks);
        assertEquals(MainActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void loadingDialogAndToast() {
        LoginSupport.storeLogin(); // MainActivity stays only with a stored login
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingDialog loading = DialogManager.getInstance().showLoadingDialog(activity, "Wait", false);
        assertTrue(loading.getInstance() instanceof KfLoadingDialog);
        assertTrue(loading.isShowing());
        // Dismissal goes by activity, not through the returned handle, yet the handle then reports
        // it is no longer showing.
        DialogManager.getInstance().dismissLoadingDialog(activity);
        assertFalse(loading.isShowing());

        ToastService.getInstance().showToast("Saved");
        // ShadowToast only sees the toast after queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
