/*
 * Carries a single public boolean, is_login, and no behaviour.
 */
package com.bytedance.ttgame.engine.model;

// 登录返回信息
public class RnLoginBean {
    public boolean is_login;
}
