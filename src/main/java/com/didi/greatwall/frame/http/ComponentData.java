/*
 * An immutable pair of a component's id and type, read from the page's components list.
 */
package com.didi.greatwall.frame.http;

/**
 * A component a scene lists: its id and its type (1: no server sync, 2: each result synced).
 */
public class ComponentData {
    private String id;
    private int type;

    public ComponentData(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
