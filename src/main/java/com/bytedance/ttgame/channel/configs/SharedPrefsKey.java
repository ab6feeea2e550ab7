/*
 * Constant key names for the debug, app-log, BOE, sandbox and RN switches and for the BOE header
 * value.
 */
package com.bytedance.ttgame.channel.configs;

public interface SharedPrefsKey {
    String DEBUG_FLAG_OPEN = "debug_flag_open";
    String APPLOG_FLAG_OPEN = "applog_flag_open";
    String BOE_FLAG_OPEN = "boe_flag_open";
    String BOE_HEADER = "boe_header";
    String SANDBOX_FLAG_OPEN = "sandbox_flag_open";
    String RN_FLAG_OPEN = "rn_flag_open";
}
