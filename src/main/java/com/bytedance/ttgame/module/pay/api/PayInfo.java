package com.bytedance.ttgame.module.pay.api;

/**
 * Base of the pay data a channel gets to pay one order (CnPayInfo, I18nPayInfo).
 */
public class PayInfo {
}
