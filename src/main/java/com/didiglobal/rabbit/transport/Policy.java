/*
 * Host policy: whether it is enabled, whether it is strict, and which hosts are allowed. DEFAULT
 * is a DefaultPolicy.
 */
package com.didiglobal.rabbit.transport;

import java.util.List;

public interface Policy {
    Policy DEFAULT = new DefaultPolicy();

    boolean isEnabled();

    boolean isStrict();

    List<String> getAllowedHosts();
}
