package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;

/**
 * The account server's answer to creating or changing an account code, as the toutiao account
 * module hands it on.
 */
public class TTAccountCodeResult extends AccountCodeResult {

    /**
     * Both values go to AccountCodeResult unchanged; this type adds nothing else.
     */
    public TTAccountCodeResult(GSDKError gsdkError, String accountCode) {
        super(gsdkError, accountCode);
    }
}
