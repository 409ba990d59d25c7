/*
 * Starts listening to the accelerometer as soon as it is built and tests each reading for a peak.
 * The listener is set afterwards, so steps found before that are dropped. last and rising carry
 * the previous magnitude and its slope from one reading to the next. unregister ends counting.
 */
package cn.garnotra.ilife.android.uhealth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts steps from the accelerometer: a step is a peak of the acceleration's magnitude above
 * THRESHOLD, at least MIN_INTERVAL after the previous one.
 */
public class StepDcretor implements SensorEventListener {

    public interface OnSensorChangeListener {
        /** Called once per step. */
        void onChange();
    }

    /**
     * In m/s², the unit of accelerometer values; at rest the magnitude is about 9.8, so a peak
     * must rise well above gravity.
     */
    private static final float THRESHOLD = 11.5f;
    /**
     * Milliseconds, compared against event timestamps converted from nanoseconds.
     */
    private static final long MIN_INTERVAL = 250;

    private OnSensorChangeListener onSensorChangeListener;
    private float last;
    private boolean rising;
    private long lastStep;
    private final SensorManager sensorManager;

    public StepDcretor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer nothing is registered, and no step is ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void setOnSensorChangeListener(OnSensorChangeListener onSensorChangeListener) {
        this.onSensorChangeListener = onSensorChangeListener;
    }

    /** Stops counting: the listener leaves the accelerometer. */
    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        float magnitude = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        // A peak is found one reading late: the previous reading rose and this one falls, so last
        // holds the peak. Magnitudes 10, 12, 11 count a step at 11, because last is 12 > 11.5 and
        // was rising, as long as 250 ms have passed since the last step.
        if (magnitude < last && rising && last > THRESHOLD
                && event.timestamp / 1000000 - lastStep >= MIN_INTERVAL) {
            lastStep = event.timestamp / 1000000;
            if (onSensorChangeListener != null) {
                onSensorChangeListener.onChange();
            }
        }
        // Updated after the test so the next reading is compared with this one.
        rising = magnitude > last;
        last = magnitude;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
