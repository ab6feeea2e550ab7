/*
 * Adds one cloud-game error code to the codes inherited from ErrorCode.
 */
package com.bytedance.ttgame.module.cloudgame.api;

import com.bytedance.ttgame.base.ErrorCode;

public class CloudGameErrorCode extends ErrorCode {
    public static final int UNKNOWN_ERROR = -489999;
}
