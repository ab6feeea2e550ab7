/*
 * Supplies the current role ID from BRNManager as a PreFetchParamsReplace parameter value.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;

class RoleIdGetAction implements PreFetchParamsReplace.GetParamValueAction{
    @Override
    public String getValue() {
        return BRNManager.newInstance().getRoleID();
    }
}
