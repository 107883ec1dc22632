/*
 * Turns a page's "brick" call into a verification scene. Every parameter except components is
 * copied as a string into a Bundle, and each component object becomes a ComponentData in the
 * scene's list. One ComponentCallback turns a result and a state into the page's JSON reply. The
 * same context, bundle and callback go first to SceneInitializer.init and then to
 * SceneLauncher.start, which also gets the parsed component list.
 */
package com.didi.greatwall.business;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didi.greatwall.frame.scene.SceneInitializer;
import com.didi.greatwall.frame.scene.SceneLauncher;
import com.didi.greatwall.frame.scene.SceneParams;
import com.didi.greatwall.protocol.ComponentCallback;
import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsBridgeMethod;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge module running a verification scene ("brick") for a page: the page gives the scene's
 * compId and its components ([{"id", "type"}]); the page is answered {"result", "state"} once.
 */
public class GreatWallModule extends HybridModule {

    public GreatWallModule(HybridView hybridView) {
        super(hybridView);
    }

    @JsBridgeMethod(names = {"brick"})
    public void brick(JSONObject params, JsResponder responder) {
        // This is null until GreatWallManager.init has run.
        Context context = GreatWallManager.getInstance().getContext();
        Bundle bundle = new Bundle();
        StartSceneResponseData scene = new StartSceneResponseData();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and booleans into text, so every bundle value is a string;
            // components is skipped because it is read as an array below.
            if (!key.equals("components")) bundle.putString(key, params.optString(key));
        }
        JSONArray components = params.optJSONArray("components");
        // A missing or non-array components value gives an empty list. Entries that are not
        // objects are skipped, and a missing id or type becomes "" or 0.
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject c = components.optJSONObject(i);
            // Adds to the live list that getComponents returns.
            if (c != null) scene.getComponents().add(new ComponentData(c.optString("id"), c.optInt("type")));
        }
        ComponentCallback callback = (result, state) -> {
            JSONObject answer = new JSONObject();
            try {
                // A null state leaves the "state" key out, because JSONObject.put with a null
                // value removes the name.
                answer.put("result", result);
                answer.put("state", state);
            } catch (JSONException ignored) {
                // plain values
            }
            responder.respond(answer);
        };
        SceneInitializer.init(new SceneParams(context, bundle), callback);
        new SceneLauncher().start(context, bundle, callback, scene);
    }
}
