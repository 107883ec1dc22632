package com.didi.aoe.util;

import com.google.gson.Gson;

/**
 * JSON text of objects.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
