/*
 * Maps ConsumeType to and from stored ints; an int that fromValue does not recognise is read back
 * as Increment.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.protocal.ConsumeType;

public class ConsumeTypeConverter {

    public static ConsumeType revertDate(int value) {
        ConsumeType status = ConsumeType.fromValue(value);
        return status == null ? ConsumeType.Increment : status;
    }

    public static int converterDate(ConsumeType date) {
        return date.getValue();
    }
}
