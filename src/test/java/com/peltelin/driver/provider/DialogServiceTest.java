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
    @Test public void buttonsReportAndCloseOnlyWhenTheySaySo() {
        LoginSupport.storeLogin(); // MainActivity stays only with a stored login
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogInfo.DialogButtonInfo stay = new DialogInfo.DialogButtonInfo.Builder().setType(2).setText("Later").build();
        DialogInfo.DialogButtonInfo close = new DialogInfo.DialogButtonInfo.Builder().setType(1).setText("OK").setDismiss(true).build();
        close.key = "ok";
        List<String> clicks = new ArrayList<>();
        DialogFragment dialog = DialogManager.getInstance().showDialog(activity,
                new DialogInfo.Builder().setTitle("Title").setContent("Body").addButton(stay).addButton(close).build(),
                (type, scheme, key) -> clicks.add(type + "/" + scheme + "/" + key));
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.requireView();
        assertEquals("Title", ((TextView) view.findViewById(R.id.registry_dialog_title)).getText().toString());
        assertEquals("Body", ((TextView) view.findViewById(R.id.registry_dialog_content)).getText().toString());

        android.view.ViewGroup buttons = view.findViewById(R.id.registry_dialog_buttons);
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertEquals(List.of("2/0/null", "1/0/ok"), clicks);
    }

    @Test public void loadingDialogAndToast() {
        LoginSupport.storeLogin(); // MainActivity stays only with a stored login
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingDialog loading = DialogManager.getInstance().showLoadingDialog(activity, "Wait", false);
        assertTrue(loading.getInstance() instanceof KfLoadingDialog);
        assertTrue(loading.isShowing());
        DialogManager.getInstance().dismissLoadingDialog(activity);
        assertFalse(loading.isShowing());

        ToastService.getInstance().showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
