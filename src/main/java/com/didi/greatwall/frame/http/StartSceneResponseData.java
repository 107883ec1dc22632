/*
 * Holds a mutable component list; getComponents returns the live list, so callers add to it
 * directly.
 */
package com.didi.greatwall.frame.http;

import java.util.ArrayList;
import java.util.List;

/**
 * The components of a scene, in the order they run.
 */
public class StartSceneResponseData {
    private final List<ComponentData> components = new ArrayList<>();

    public List<ComponentData> getComponents() {
        return components;
    }
}
