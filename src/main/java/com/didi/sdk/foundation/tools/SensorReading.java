/*
 * FoundationTools is one implementation; its getters return stored values, 0 before the first
 * event.
 */
package com.didi.sdk.foundation.tools;

/**
 * The latest readings of the motion sensors: acceleration (m/s², device axes) and orientation
 * (degrees).
 */
public interface SensorReading {
    float getAccelerometerX();

    float getAccelerometerY();

    float getAccelerometerZ();

    float getOrientationPitch();

    float getOrientationYaw();

    float getOrientationRoll();
}
