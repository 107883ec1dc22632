/*
 * Calls the public config request and the dock-switch tracking directly, since nothing in the app
 * calls them. The test stores a login first, so the request carries the phone. It sets a "dock"
 * value on the backend and waits for the reply through a NetRequestCallback. Then it checks the
 * reply body and the query parameters recorded by BackendServer. Finally, a dock switch event must
 * reach the "Omega" log tag with the event name as its prefix.
 */
package com.didi.sdk.business.config.api;

import static com.didi.sdk.foundation.passport.LoginSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.assistantwindow.AssistantWindowOmegaUtil;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.passport.LoginSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BizServerConfigBizTest {

    /** Public entries no code calls (README): the config request and the dock tracking. */
    @Test public void configRequestSaysAndroidAndDockEventsCarryTheProductPrefix() {
        BackendServer server = LoginSupport.backend();
        // Without a stored login the request would lack the "phone" parameter that is checked
        // below.
        LoginSupport.storeLogin();
        server.bizConfig.put("dock", 1);
        AtomicReference<String> reply = new AtomicReference<>();
        BizServerConfigBiz.Companion.doGetConfig("dGetBizConfig/index", new NetRequestCallback<String>() {
            // Both callbacks set the reference, so the await ends on an error too. An error then
            // fails on the contains check instead of hanging.
            @Override public void onReceiveResponse(String id, String response) { reply.set(response); }
            @Override public void onReceiveError(String id, BaseNetResponse response) { reply.set("error"); }
        });
        await(() -> reply.get() != null);
        assertTrue(reply.get().contains("\"dock\":1"));
        // server.last returns the most recent recorded entry for that path, so the checks read
        // this request's own parameters.
        BackendServer.Entry request = server.last("dGetBizConfig/index");
        assertEquals("1", request.param("apptype"));
        assertEquals("1", request.param("ostype"));
        assertEquals("0.1", request.param("version"));
        assertTrue(request.has("phone"));

        AssistantWindowOmegaUtil.dockSwitch("home", "1");
        // The event is checked only through Robolectric's captured logs. The await passes as soon
        // as any "Omega" line starts with the event name.
        await(() -> ShadowLog.getLogsForTag("Omega").stream().anyMatch(l -> l.msg.startsWith("event=hh_dri_dock_sw")));
    }
}
