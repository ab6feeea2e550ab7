/*
 * Holds one shared string key constant.
 */
package com.bytedance.apm.launch.evil;

public class LaunchLockKeys {

    public static final String LAUNCH_LOCK_WITH_OWNER_KEY = "is_launch_lock";

}
