/*
 * Copies an Intent's extras into a new HashMap keyed by extra name, with values taken from the
 * Bundle.
 */
package com.didi.payment.base.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Intent extras 转为 Map，无 extras 时返回 null
 */

public class IntentUtils {

    public static Map<String, Object> extrasToMap(Intent intent){
        if(intent != null && intent.getExtras() != null){
            Map<String, Object> map = null;
            Bundle extras = intent.getExtras();
            for (String key : extras.keySet()) {
                // The map is created lazily, so an extras Bundle with no keys also returns null.
                if(map == null){
                    map = new HashMap<>();
                }
                map.put(key, extras.get(key));
            }
            return map;
        }
        return null;
    }

}
