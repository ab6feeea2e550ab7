/*
 * Async result callback that receives either a list of rule maps or a failure state string.
 */
package com.bytedance.ttgame.module.dynamic.api;

import java.util.HashMap;
import java.util.List;

public interface ModulesCallBack {
    void onSuccess(List<HashMap<String, Object>> rules);
    void onfailed(String state);
}
