/*
 * Drives GreatWallModule.brick against a backend whose initComponent reply code each call sets,
 * and reports the result field of the first answer the callback hands back. brick() posts one
 * scene with two components, face of type 2 and nobody of type 1, waits until an answer arrives,
 * then returns that result. The test checks which reply codes lead to which result and which
 * component id is synced to the backend.
 */
package com.didi.greatwall;

import static org.junit.Assert.assertEquals;

import com.didi.greatwall.business.GreatWallModule;
import com.didi.sdk.foundation.passport.LoginSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;
import standin.backend.VerifyRoutes;

/** A verification scene as HybridServiceProviderImpl.handleBrick runs it (GreatWallModule.brick). */
@RunWith(RobolectricTestRunner.class)
public class BrickSceneTest {
    /**
     * Shared backend from LoginSupport; its scene codes persist between brick calls, so each call
     * overwrites initComponent before posting.
     */
    final BackendServer backend = LoginSupport.backend();

    int brick(int initCode) throws Exception {
        backend.verify.sceneCodes.put("initComponent", initCode);
        // Copy-on-write because the callback adds to this list while the await loop reads it; only
        // args[0] is kept, cast to JSONObject.
        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        new GreatWallModule(null).brick(new JSONObject("{\"compId\":\"c1\",\"token\":\"t\","
                + "\"components\":[{\"id\":\"face\",\"type\":2},{\"id\":\"nobody\",\"type\":1}]}"),
                args -> answers.add((JSONObject) args[0]));
        LoginSupport.await(() -> !answers.isEmpty());
        return answers.get(0).getInt("result");
    }

    @Test
    public void theFaceStepNeverPassesAndServerCodesEndTheScene() throws Exception {
        // Codes 100000 and 100003 both end with result 1, and the synced sub-component is face,
        // not nobody; 100001 and a transport failure both end with 4.
        assertEquals(1, brick(100000));
        assertEquals("face", backend.last("greatwall/syncComponentState").param("subCompId"));
        assertEquals(1, brick(100003));
        assertEquals(4, brick(100001));
        assertEquals(4, brick(VerifyRoutes.TRANSPORT_FAILURE));
    }
}
