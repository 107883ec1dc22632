/*
 * Checks the command handlers that CommandHandlerFactory builds for a scene name, by catching
 * everything posted to the default EventBus. The test registers itself before each test and
 * unregisters after it. Its one subscriber takes Object, so every posted event lands in events in
 * posting order.
 */
package com.ralterix.dfbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralterix.dfbasesdk.model.ModeSelector;
import com.ralterix.dfbasesdk.webview.AgreementSignedEvent;
import com.ralterix.dfbasesdk.webview.CommandMessage;
import com.ralterix.dfbasesdk.webview.command.AppealHandler;
import com.ralterix.dfbasesdk.webview.command.CommandHandler;
import com.ralterix.dfbasesdk.webview.command.CommandHandlerFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The face SDK page's commands, called through the SDK's own entry (nothing in the app reaches them). */
@RunWith(RobolectricTestRunner.class)
public class FaceAgreementCommandsTest {

    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void signingPostsTheCommandTheModeAndTheEventThenReleasePostsTheDefaultMode() throws Exception {
        // Arguments are the scene, "42", 1 and a URL. With va=10 in the URL, release posts a
        // further mode. The second test uses va=1 and no URL.
        CommandHandler handler = CommandHandlerFactory.create("scene_sign_face_agreement", "42", 1, "https://f.example/a?va=10");
        assertTrue(handler.handle("signFaceAgreement", new JSONObject("{\"agree\":1}")));
        assertEquals(3, events.size());
        assertEquals(1, ((CommandMessage) events.get(0)).data.getInt("agree"));
        assertEquals(ModeSelector.MODE_ONE, ((ModeSelector) events.get(1)).mode);
        assertTrue(events.get(2) instanceof AgreementSignedEvent);
        handler.release();
        // Index 3: the release adds a fourth event after the three that signing posted.
        assertEquals(ModeSelector.MODE_DEFAULT, ((ModeSelector) events.get(3)).mode);
    }

    @Test
    public void vaOneKeepsReleaseQuietAndAppealHasItsHandler() {
        CommandHandlerFactory.create("scene_sign_face_agreement", "42", 1, "https://f.example/a?va=1").release();
        CommandHandlerFactory.create("scene_sign_face_agreement", "42", 1, null).release();
        // Both create-and-release pairs together post exactly one event, whereas a va=10 release
        // alone adds one after signing.
        assertEquals(1, events.size());
        assertTrue(CommandHandlerFactory.create("scene_appeal", "42", 1, null) instanceof AppealHandler);
    }
}
