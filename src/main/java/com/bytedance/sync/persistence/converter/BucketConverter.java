/*
 * Maps Bucket values to and from stored ints, using Device both for an int that fromValue does not
 * recognise and for null.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.protocal.Bucket;

public class BucketConverter {

    public static Bucket revertDate(int value) {
        Bucket status = Bucket.fromValue(value);
        return status == null ? Bucket.Device : status;
    }

    public static int converterDate(Bucket date) {
        return date == null ? Bucket.Device.getValue() : date.getValue();
    }
}
