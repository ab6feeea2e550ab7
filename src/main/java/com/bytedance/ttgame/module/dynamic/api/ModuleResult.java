/*
 * Plain mutable holder for a module outcome; downgrade starts false and the other fields start at
 * Java defaults.
 */
package com.bytedance.ttgame.module.dynamic.api;

public class ModuleResult {
    public int downgrade_type;
    public String downgrade_url;

    public String url;
    public boolean module_name;
    public boolean downgrade = false;
    public String module_id;


}
