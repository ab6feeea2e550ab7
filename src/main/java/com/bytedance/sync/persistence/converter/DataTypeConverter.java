/*
 * Maps PayloadOrigin to and from stored ints, falling back to ORIGIN both for an unrecognised int
 * and for a null value being written.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.model.PayloadOrigin;

public class DataTypeConverter {

    public static PayloadOrigin revertDate(int value) {
        PayloadOrigin status = PayloadOrigin.fromValue(value);
        return status == null ? PayloadOrigin.ORIGIN : status;
    }

    public static int converterDate(PayloadOrigin date) {
        return date == null ? PayloadOrigin.ORIGIN.getValue() : date.getValue();
    }
}
