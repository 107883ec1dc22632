/*
 * Default Policy: enabled, not strict, and no allowed hosts. Each getAllowedHosts call returns a
 * new empty mutable list.
 */
package com.didiglobal.rabbit.transport;

import java.util.ArrayList;
import java.util.List;

class DefaultPolicy implements Policy {
    DefaultPolicy() {
    }

    @Override
    public List<String> getAllowedHosts() {
        return new ArrayList<>();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isStrict() {
        return false;
    }
}
