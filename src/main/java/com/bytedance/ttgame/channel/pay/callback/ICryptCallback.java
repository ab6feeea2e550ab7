package com.bytedance.ttgame.channel.pay.callback;

/**
 * Receives the result of a check on whether authentication is encrypted.
 */
public interface ICryptCallback {
    /**
     * 返回鉴权是否加密
     * @param is_encry 是否加密
     * */
    void isEnCrypt(boolean is_encry);
}
