// Stand-in for the experiment of an Apollo toggle (outside code): the toggle's params by key.
package com.didichuxing.apollo.sdk;

import java.util.Collections;
import java.util.Map;

public final class Experiment {

    private final Map<String, ?> params;

    Experiment(Map<String, ?> params) {
        this.params = params != null ? params : Collections.<String, Object>emptyMap();
    }

    /**
     * The param of that key in the type of the default (numbers and text are converted), or the
     * default when the key is absent or its value does not convert.
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        Object value = params.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        try {
            String text = String.valueOf(value);
            Object converted;
            if (defaultValue instanceof Integer) {
                converted = (int) Double.parseDouble(text);
            } else if (defaultValue instanceof Long) {
                converted = (long) Double.parseDouble(text);
            } else if (defaultValue instanceof Float) {
                converted = Float.parseFloat(text);
            } else if (defaultValue instanceof Double) {
                converted = Double.parseDouble(text);
            } else if (defaultValue instanceof Boolean) {
                converted = Boolean.parseBoolean(text);
            } else if (defaultValue instanceof String) {
                converted = text;
            } else {
                return defaultValue;
            }
            return (T) converted;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
