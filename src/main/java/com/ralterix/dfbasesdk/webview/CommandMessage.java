/*
 * Collects a command name and its JSON data through chained puts.
 */
package com.ralterix.dfbasesdk.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command of the SDK's web page with its data, posted to the SDK's screens; built with
 * {@code new CommandMessage(command).put(k, v).build()}.
 */
public class CommandMessage {

    public final String command;
    /**
     * The field is final but the object is mutable, so puts made after build still change the same
     * data.
     */
    public final JSONObject data = new JSONObject();

    public CommandMessage(String command) {
        this.command = command;
    }

    public CommandMessage put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // JSON errors, such as a NaN or infinite number, become unchecked so the chain needs
            // no try. A null value removes the key.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public CommandMessage build() {
        // Returns the same object; no copy is made.
        return this;
    }
}
