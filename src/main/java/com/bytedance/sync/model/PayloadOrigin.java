package com.bytedance.sync.model;

/**
 * getValue and fromValue use the integer codes 0 and 1. A new constant needs its own distinct code
 * and a matching check in fromValue.
 */
public enum PayloadOrigin {

    ORIGIN(0),

    FILE_PATH(1);

    /**
     * Get the integer value of this enum value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Find the enum type by its integer value.
     * @return null if the value is not found.
     */
    public static PayloadOrigin fromValue(int value) {
        if (value == ORIGIN.getValue()) {
            return ORIGIN;
        }
        if (value == FILE_PATH.getValue()) {
            return FILE_PATH;
        }
        return null;
    }

    private final int value;

    PayloadOrigin(int value) {
        this.value = value;
    }
}
