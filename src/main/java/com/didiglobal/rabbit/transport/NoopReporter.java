/*
 * Backs Reporter.DEFAULT; both report overloads do nothing.
 */
package com.didiglobal.rabbit.transport;

import java.util.HashMap;

class NoopReporter extends Reporter {
    NoopReporter() {
    }

    @Override
    public void report(HashMap<String, Object> command) {
    }
}
