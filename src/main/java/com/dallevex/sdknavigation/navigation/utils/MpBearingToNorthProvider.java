/*
 * Turns rotation-vector sensor events into a compass heading and passes it to a single listener,
 * skipping changes under a degree. start tells the listener whether the sensor exists and
 * registers for events, and stop unregisters. The last heading reported is kept in bearing, which
 * every later event is compared against.
 */
package com.dallevex.sdknavigation.navigation.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading (degrees clockwise from north, 0 to 360) from its rotation vector
 * sensor, when it turns by a degree or more.
 */
public class MpBearingToNorthProvider implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final float[] rotation = new float[9], orientation = new float[3];
    private ChangeEventListener listener;
    /**
     * NaN until the first event, so the first heading is always reported.
     */
    private double bearing = Double.NaN;

    public MpBearingToNorthProvider(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void setChangeEventListener(ChangeEventListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the listener whether the device has the sensor, and starts listening to it.
     */
    public void start() {
        if (listener != null) {
            listener.onSonsorDetected(sensor != null);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth in radians becomes degrees from -180 to 180; adding 360 and taking the
        // remainder maps it into 0 to 360, e.g. -90 becomes 270.
        double heading = (Math.toDegrees(orientation[0]) + 360) % 360;
        // The difference is measured the short way round the circle: from 359.5 to 0.4 it is 0.9,
        // not 359.1, so crossing north does not count as a large turn.
        if (Double.isNaN(bearing)
                || Math.min(Math.abs(heading - bearing), 360 - Math.abs(heading - bearing)) >= 1) {
            bearing = heading;
            if (listener != null) {
                listener.onBearingChanged(heading);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ChangeEventListener {
        void onBearingChanged(double bearing);

        void onSonsorDetected(boolean isContain);
    }
}
