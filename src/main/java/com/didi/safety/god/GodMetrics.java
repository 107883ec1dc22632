/*
 * Read-only contract exposing a numeric score, a ratio and a text label.
 */
package com.didi.safety.god;

public interface GodMetrics {

    double getScore();

    double getRatio();

    String getLabel();
}
