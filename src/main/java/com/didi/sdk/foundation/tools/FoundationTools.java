/*
 * One shared instance counts its users. The first startLocationUpdates registers it for the
 * accelerometer and the magnetic field, and the stop that brings the count back to 0 unregisters
 * it. onSensorChanged copies each event into its array and then recomputes orientation in degrees.
 * Every method touching the arrays or the count is synchronized on the instance, so sensor
 * callbacks and getters never interleave.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.didi.sdk.business.api.ContextProviderService;

/**
 * The device readings that go with location fixes: while location updates are started (by any
 * number of users, counted) the accelerometer and the magnetic field are listened to, and the
 * orientation is worked out from both. Readings are 0 before the first event.
 */
public final class FoundationTools implements SensorReading, SensorEventListener {

    private static final FoundationTools INSTANCE = new FoundationTools();

    public static FoundationTools getInstance() {
        return INSTANCE;
    }

    private final float[] accelerometer = new float[3];
    private final float[] magnetic = new float[3];
    /**
     * Azimuth, pitch and roll in degrees, in the order getOrientation gives them.
     */
    private final float[] orientation = new float[3];
    /**
     * Set by the first magnetic event and never cleared, not even by a stop.
     */
    private boolean hasMagnetic;
    /**
     * Starts not yet matched by a stop.
     */
    private int users;

    private FoundationTools() {
    }

    public synchronized void startLocationUpdates() {
        // Only the call that finds 0 registers. Example: start, start, stop leaves 1 and the
        // sensors on; a second stop unregisters.
        if (users++ > 0) {
            return;
        }
        SensorManager manager = sensorManager();
        // The count has already gone up, so a matching stop still balances it, although nothing
        // was registered.
        if (manager == null) {
            return;
        }
        Sensor acc = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (acc != null) {
            manager.registerListener(this, acc, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (mag != null) {
            manager.registerListener(this, mag, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void stopLocationUpdates() {
        // A stop at 0 is ignored, so the count never goes below 0.
        if (users == 0 || --users > 0) {
            return;
        }
        SensorManager manager = sensorManager();
        if (manager != null) {
            // One call drops both sensors.
            manager.unregisterListener(this);
        }
    }

    private static SensorManager sensorManager() {
        Context context = ContextProviderService.getInstance().getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // Events with fewer than three values are ignored, and the arrays stay as they were.
        if (event.sensor == null || event.values == null || event.values.length < 3) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometer, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetic, 0, 3);
            hasMagnetic = true;
        }
        if (hasMagnetic) {
            float[] rotation = new float[9];
            // When this fails, for example before any accelerometer reading, orientation keeps its
            // previous values. The inclination matrix is not needed.
            if (SensorManager.getRotationMatrix(rotation, null, accelerometer, magnetic)) {
                float[] radians = new float[3];
                SensorManager.getOrientation(rotation, radians);
                for (int i = 0; i < 3; i++) {
                    // getOrientation gives radians; an azimuth of π/2, for example, is stored as
                    // 90.
                    orientation[i] = (float) Math.toDegrees(radians[i]);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public synchronized float getAccelerometerX() {
        return accelerometer[0];
    }

    @Override
    public synchronized float getAccelerometerY() {
        return accelerometer[1];
    }

    @Override
    public synchronized float getAccelerometerZ() {
        return accelerometer[2];
    }

    /** Rotation about the x axis. */
    @Override
    public synchronized float getOrientationPitch() {
        return orientation[1];
    }

    /** Azimuth. */
    @Override
    public synchronized float getOrientationYaw() {
        return orientation[0];
    }

    @Override
    public synchronized float getOrientationRoll() {
        return orientation[2];
    }
}
