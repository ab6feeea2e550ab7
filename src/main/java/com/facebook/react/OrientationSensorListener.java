package com.facebook.react;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the device orientation in degrees (0 to 359, -1 while the
 * device lies flat) and posts it to the handler as arg1.
 */
public class OrientationSensorListener implements SensorEventListener {
    public static final int MSG_ORIENTATION = 888;
    private static final int ORIENTATION_UNKNOWN = -1;

    private final Handler handler;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are negated before the angle math, so signs below refer to these values.
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int orientation = ORIENTATION_UNKNOWN;
        // Tilted far enough from flat for the screen direction to mean something.
        if ((x * x + y * y) * 4 >= z * z) {
            // Upright portrait reads y of about -9.8 here and x of 0, so atan2 gives 90 and the
            // orientation is 0.
            orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
            // atan2 spans -180 to 180, so the raw value runs from -90 to 270; these loops fold it
            // into 0 to 359.
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        if (handler != null) {
            // Posted for every reading, including -1 while the device lies flat.
            handler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
