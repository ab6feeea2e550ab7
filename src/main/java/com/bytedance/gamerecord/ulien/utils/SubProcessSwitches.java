package com.bytedance.gamerecord.ulien.utils;

/**
 * Switches of the encoder sub-process, set from the settings payload (SettingsManager).
 */
public class SubProcessSwitches {
    /**
     * enable_kill_sub_process: whether the encoder process may be ended once recording is over.
     */
    public static boolean enableKillSubProcess = false;
}
