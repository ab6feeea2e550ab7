package com.bytedance.ttgame.rocketapi.account;

/**
 * What identifies the account to take over with a succession code.
 */
public class SuccessionCodeInfo {
}
