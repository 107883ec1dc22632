/*
 * Supplies an integer id; DEFAULT returns zero through the static zeroId helper.
 */
package com.didiglobal.rabbit.transport;

public interface Identifiable {
    Identifiable DEFAULT = () -> {
        return zeroId();
    };

    static int zeroId() {
        return 0;
    }

    int getId();
}
