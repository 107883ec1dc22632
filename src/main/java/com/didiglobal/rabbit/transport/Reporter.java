/*
 * Receives report maps. Subclasses must implement the map overload, while the overload taking a
 * description does nothing unless overridden.
 */
package com.didiglobal.rabbit.transport;

import java.util.HashMap;

public abstract class Reporter {
    public static Reporter DEFAULT = new NoopReporter();

    public abstract void report(HashMap<String, Object> command);

    public void report(String desc, HashMap<String, Object> params) {
    }
}
