/*
 * Watches the accelerometer and notifies a listener when the activity's display rotation changes.
 * The sensor listener sends messages to RotateHandler, which holds RotateDetect only weakly so
 * queued messages do not keep it alive. A callback fires only when both the value in msg.arg1 and
 * the display rotation differ from the last recorded pair. init must be called first, and destroy
 * stops the sensor and clears the activity and listener.
 */
package com.bytedance.react.framework.utils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.facebook.react.OrientationSensorListener;

import java.lang.ref.WeakReference;

/**
 * ClassName: RotateDetect
 * 通过加速度传感器监听设备方向，并根据 activity 当前屏幕的 rotation 变化回调旋转事件。
 */
public class RotateDetect {
    private Activity mActivity;
    private int prevRotation;
    private OrientationSensorListener mOrientationSensorListener = null;
    private Handler mChangeOrientationHandler = null;
    /**
     * The starting value -100 lets the first message pass the orientation check unless it carries
     * -100 itself.
     */
    private int prevOrientation = -100;
    private RotateDetectListener mRotateDetectListener;

    /**
     * The starting rotation is recorded first so the first callback has a real lastRotation.
     * Without a SensorManager or accelerometer no listener is registered and no callbacks ever
     * fire.
     */
    public void init(Activity activity, SensorManager sensorManager, RotateDetectListener mRotateDetectListener) {
        //获取了当前的角度
        prevRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (null != sensorManager) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Attempting to register a null Sensor is a no-op
            if (null != sensor) {
                // The no-argument Handler constructor binds to the calling thread's Looper, so
                // init must run on a thread that has one, such as the main thread.
                mChangeOrientationHandler = new RotateHandler(this);
                mOrientationSensorListener =
                        new OrientationSensorListener(mChangeOrientationHandler);
                sensorManager.registerListener(
                        mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        this.mRotateDetectListener = mRotateDetectListener;
        this.mActivity = activity;
    }

    public void destroy(SensorManager sensorManager) {
        if (null != sensorManager && mOrientationSensorListener != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (null != sensor) {
                sensorManager.unregisterListener(mOrientationSensorListener, sensor);
            }

        }
        // With mActivity cleared, messages still queued in the handler return early and no
        // callback is made.
        mOrientationSensorListener = null;
        mActivity = null;
        mRotateDetectListener = null;
    }


    public static class RotateHandler extends Handler {
        private WeakReference<RotateDetect> rotateDetectWeakReference;

        public RotateHandler(RotateDetect rotateDetect) {
            rotateDetectWeakReference = new WeakReference<>(rotateDetect);
        }

        @Override
        public void handleMessage(Message msg) {
            if (rotateDetectWeakReference.get() == null) {
                return;
            }
            RotateDetect rotateDetect = rotateDetectWeakReference.get();
            if (rotateDetect.mActivity == null) {
                return;
            }
            // Repeated sensor messages with the same arg1 are dropped before the display is
            // queried.
            if (msg.arg1 == rotateDetect.prevOrientation) {
                return;
            }
            int rotation = rotateDetect.mActivity.
                    getWindowManager().
                    getDefaultDisplay().
                    getRotation();
            // The display has not actually rotated, for example because rotation is locked, so no
            // event is raised.
            if (rotation == rotateDetect.prevRotation) {
                return;
            }
            if (rotateDetect.mRotateDetectListener != null) {
                rotateDetect.mRotateDetectListener.onRotateDetect(rotation, rotateDetect.prevRotation);
                // Both saved values are updated only when a listener is set, so without one later
                // messages keep comparing against the old pair.
                rotateDetect.prevRotation = rotation;
                rotateDetect.prevOrientation = msg.arg1;
            }
        }
    }

    public interface RotateDetectListener {
        /**
         * 当设备发生旋转时回调
         *
         * @param currentRotation 设备当前所在位置(详见 {@link android.view.Surface})
         * @param lastRotation    设备上一旋转位置 (详见 {@link android.view.Surface})
         */
        void onRotateDetect(int currentRotation, int lastRotation);
    }


}
