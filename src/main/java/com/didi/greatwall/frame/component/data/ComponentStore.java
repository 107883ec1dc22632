/*
 * Static, unsynchronized fields shared across the scene code; both stay null until something
 * assigns them.
 */
package com.didi.greatwall.frame.component.data;

import com.didi.greatwall.frame.scene.SceneParams;
import com.didi.greatwall.protocol.ComponentCallback;

/**
 * The scene entered last and the callback its result goes to.
 */
public final class ComponentStore {

    public static SceneParams sceneParams;
    public static ComponentCallback componentCallback;

    private ComponentStore() {
    }
}
