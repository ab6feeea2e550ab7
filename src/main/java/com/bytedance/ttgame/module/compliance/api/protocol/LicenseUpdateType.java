package com.bytedance.ttgame.module.compliance.api.protocol;

/**
 * Which terms were updated since the user agreed; the ordinal is the stored update type
 * (0 none, 1 terms and privacy policy, 2 terms, 3 privacy policy).
 */
public enum LicenseUpdateType {
    /**
     * Keep this order: the ordinal is the value that gets stored.
     */
    NO_UPDATE,
    UPDATE_PROTOCOL_AND_PRIVACY,
    UPDATE_PROTOCOL,
    UPDATE_PRIVACY
}
