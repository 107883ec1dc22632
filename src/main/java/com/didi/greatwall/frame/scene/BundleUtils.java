/*
 * Copies Bundle entries into a map. A null bundle leaves the map untouched, and keys already in
 * the map are overwritten.
 */
package com.didi.greatwall.frame.scene;

import android.os.Bundle;

import java.util.Map;

/**
 * Bundle helpers of the scene runner.
 */
final class BundleUtils {

    private BundleUtils() {
    }

    /** Copies every entry of the bundle into the map. */
    static void copyToMap(Bundle bundle, Map<String, Object> map) {
        if (bundle == null) return;
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
    }
}
