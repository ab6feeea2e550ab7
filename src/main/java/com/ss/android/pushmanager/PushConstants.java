/*
 * Collects shared string literals for event names, map keys and field values, so code that writes
 * a value and code that reads it use the same spelling. The class holds only constants and has no
 * state or behaviour. A constant's literal is what gets matched, so renaming a constant is
 * harmless, but editing its value changes the string every comparison depends on.
 */
package com.ss.android.pushmanager;

public class PushConstants {
    public static final String CLICK_POSITION = "click_position";
    public static final String CLIENT_TIME = "client_time";
    public static final String EVENT = "event";
    /**
     * The three pull event values share the pull_ prefix, and pull_request_result extends
     * pull_request, so prefix matching would treat the two as related.
     */
    public static final String EVENT_NAME_PULL_REQUEST = "pull_request";
    public static final String EVENT_NAME_PULL_REQUEST_RESULT = "pull_request_result";
    public static final String EVENT_NAME_PULL_START = "pull_start";
    public static final String EVENT_NAME_PUSH_SHOW_UG = "push_show_ug";
    public static final String EVENT_NAME_RED_BADGE_SHOW = "red_badge_show";
    public static final String EVENT_PUSH_NOTIFICATION_STATUS = "ttpush_push_notification_status";
    public static final String GROUP_ID = "group_id";
    public static final String KEY_ALIAS = "alias";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_CLIENTUDID = "clientudid";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_INSTALL_ID = "install_id";
    public static final String KEY_LOCAL_SEC_UID = "local_sec_uid";
    public static final String KEY_OPENUDID = "openudid";
    public static final String KEY_ORIGIN_APP = "origin_app";
    /**
     * Some values carry a ttpush_ prefix that the constant name lacks, for example
     * KEY_PUSH_SDK_GROUP_ID is ttpush_group_id and KEY_TARGET_SEC_UID is ttpush_sec_target_uid, so
     * match on the literal.
     */
    public static final String KEY_PUSH_SDK_GROUP_ID = "ttpush_group_id";
    public static final String KEY_PUSH_SDK_VERSION = "push_sdk_version";
    public static final String KEY_PUSH_SDK_VERSION_NAME = "push_sdk_version_name";
    public static final String KEY_PUSH_SHOW_TYPE = "push_show_type";
    /**
     * KEY_RULE_ID and KEY_RULE_ID64, like RID and RID64, are separate keys, so a reader must look
     * up the same key that was written.
     */
    public static final String KEY_RULE_ID = "rule_id";
    public static final String KEY_RULE_ID64 = "rule_id64";
    public static final String KEY_SENDER = "sender";
    public static final String KEY_TARGET_APP = "target_app";
    public static final String KEY_TARGET_SEC_UID = "ttpush_sec_target_uid";
    public static final String KEY_TTPUSH_EVENT_EXTRA = "ttpush_event_extra";
    public static final String KEY_UPDATE_VERSION_CODE = "update_version_code";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String OAID = "oaid";
    public static final String PARAM_IN_STATUS = "in_status";
    public static final String PARAM_OUT_STATUS = "out_status";
    public static final String PLATFORM = "platform";
    public static final String RED_BADGE_SHOW_FAILED = "red_badge_show_failed";
    public static final String RID = "rid";
    public static final String RID64 = "rid64";
    public static final String SUCCESS = "success";
    /**
     * VALUE_CLOSE and VALUE_OPEN are the only open/close values declared here.
     */
    public static final String VALUE_CLOSE = "close";
    public static final String VALUE_OPEN = "open";
}
