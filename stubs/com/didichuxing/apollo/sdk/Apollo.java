// Stand-in for the Apollo remote-toggle SDK (outside code): holds the toggles last set (fetched) and
// answers them by name; a toggle not held is absent.
package com.didichuxing.apollo.sdk;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Apollo {

    private static volatile Map<String, Toggle> toggles = Collections.emptyMap();

    private Apollo() {
    }

    public static Toggle getToggle(String name) {
        Toggle toggle = toggles.get(name);
        return toggle != null ? toggle : Toggle.absent(name);
    }

    /** The second argument is not read: a toggle not held is absent all the same. */
    public static Toggle getToggle(String name, boolean defaultValue) {
        return getToggle(name);
    }

    /** Replaces the toggles held by these. */
    public static void setToggles(Collection<Toggle> fetched) {
        Map<String, Toggle> map = new HashMap<>();
        for (Toggle toggle : fetched) {
            map.put(toggle.getName(), toggle);
        }
        toggles = Collections.unmodifiableMap(map);
    }
}
