package com.bytedance.ttgame.rocketapi.account.pojo;

import com.bytedance.ttgame.channelapi.pojo.SwitchInfo;

/**
 * What a game passes to switch the account; the subclass says to which account.
 */
public abstract class SwitchData extends SwitchInfo {
}
