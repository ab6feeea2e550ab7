/*
 * Maps SyncStatus to and from stored ints; an unrecognised int reads as InValid, and a null status
 * is written as InValid's value.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.protocal.SyncStatus;

public class StatusConverter {

    public static SyncStatus revertStatus(int value) {
        SyncStatus status = SyncStatus.fromValue(value);
        return status == null ? SyncStatus.InValid : status;
    }

    public static int converterStatus(SyncStatus status) {
        return status == null ? SyncStatus.InValid.getValue() : status.getValue();
    }
}
