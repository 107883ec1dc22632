// Stand-in for the toggle of the Apollo remote-toggle SDK (outside code): a named switch with the
// params of its experiment. An absent toggle is not allowed and gives the defaults.
package com.didichuxing.apollo.sdk;

import java.util.Map;

public final class Toggle {

    private final String name;
    private final boolean allow;
    private final Experiment experiment;

    public Toggle(String name, boolean allow, Map<String, ?> params) {
        this.name = name;
        this.allow = allow;
        this.experiment = new Experiment(params);
    }

    /** The toggle of that name when none is held. */
    public static Toggle absent(String name) {
        return new Toggle(name, false, null);
    }

    public String getName() {
        return name;
    }

    public boolean allow() {
        return allow;
    }

    public Experiment getExperiment() {
        return experiment;
    }
}
