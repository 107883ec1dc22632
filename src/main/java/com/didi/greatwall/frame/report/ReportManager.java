/*
 * A singleton reports the entry into a scene: init sends an ENTER event that carries the bundle's
 * compId.
 */
package com.didi.greatwall.frame.report;

import android.content.Context;

import com.didi.greatwall.frame.http.LogReporter;
import com.didi.greatwall.frame.scene.SceneParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the entry of a scene.
 */
public final class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SceneParams sceneParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "ENTER");
        // A scene without a bundle is still reported, just without compId. Bundle.getString gives
        // null when the key is absent.
        if (sceneParams.getBundle() != null) params.put("compId", sceneParams.getBundle().getString("compId"));
        LogReporter.report(params);
    }
}
