/*
 * Serializes a name and an argument array to JSON for BridgeWebView.sendMessage.
 */
package com.didi.onehybrid.thirtyeightplxswur;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A named message sent to the page: {"name": ..., "args": [...]}.
 */
public class JsMessage {

    private String name;
    private Object[] args;

    public void setName(String name) {
        this.name = name;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            JSONArray arr = new JSONArray();
            // Null args give an empty array and null elements give JSON null: the name "ready"
            // with {1, null} gives {"name":"ready","args":[1,null]}.
            if (args != null) {
                for (Object a : args) {
                    arr.put(a == null ? JSONObject.NULL : a);
                }
            }
            json.put("args", arr);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
