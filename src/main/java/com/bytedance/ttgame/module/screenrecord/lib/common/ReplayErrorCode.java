/*
 * Negative integer codes for network failures, split into parameter, client, server and login-info
 * errors.
 */
package com.bytedance.ttgame.module.screenrecord.lib.common;

public class ReplayErrorCode {
    //网络参数错误
    public static final int CODE_NET_PARAM_ERROR = -122001;
    //网络客户端错误
    public static final int CODE_NET_CLIENT_ERROR =-122002;
    //网络服务端错误
    public static final int CODE_NET_SERVER_ERROR = -122003;
    //网络登录信息错误
    public static final int CODE_NET_LOGIN_INFO_ERROR = -122004;

}
