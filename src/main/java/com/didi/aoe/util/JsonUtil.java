/*
 * Turns any object into JSON text through one Gson instance with default settings, shared by all
 * callers.
 */
package com.didi.aoe.util;

import com.google.gson.Gson;

/**
 * JSON text of objects.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** The object's fields as JSON text; "null" for null. */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
