/*
 * Forwards accelerometer and magnetometer readings to the matching PadActivity sample method and
 * ignores every other sensor type. Accuracy changes are only printed to standard output.
 */
package com.belvolor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorListener implements SensorEventListener {
    final PadActivity activity;

    SensorListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        System.out.printf("Enter onAccuracyChanged\n");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        System.out.printf("Enter onSensorChanged\n");
        // Each case returns at once, so at most one sample method runs per event, and the value
        // array is passed on unchanged.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                activity.onAccelerometerSample(event.values);
                return;
            case Sensor.TYPE_MAGNETIC_FIELD:
                activity.onMagnetometerSample(event.values);
                return;
            default:
                return;
        }
    }
}
