/*
 * Local-condition config that always answers false, both for the demo check and for matching local
 * conditions.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.praisedialoglib.depend.LocalConfig;

public class PraiseDialogLocalConditionCfgImpl implements LocalConfig {
    @Override
    public boolean isCurDemo() {
        return false;
    }

    @Override
    public boolean isMatchLocalCondition() {
        return false;
    }
}
