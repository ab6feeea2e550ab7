/*
 * Interpolates float arrays element by element for property animations, optionally writing into
 * one shared output array.
 */
package com.alvabex.touchtileimageview.utils;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    private float[] values;

    public FloatArrayEvaluator(float[] values) {
        this.values = values;
    }

    @Override
    public float[] evaluate(float volume, float[] startValue, float[] endValue) {
        // 未传入复用数组时，每次返回新数组
        float[] result = values;
        // With a reuse array, every call returns that same array, so the caller must copy any
        // values it keeps; its length sets how many elements are read.
        if (result == null) {
            result = new float[startValue.length];
        }
        for (int i = 0; i < result.length; i++) {
            float start = startValue[i];
            float end = endValue[i];
            result[i] = start + (end - start) * volume;
        }
        return result;
    }
}
