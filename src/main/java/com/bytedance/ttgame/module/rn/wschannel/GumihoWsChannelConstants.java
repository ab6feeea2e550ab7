package com.bytedance.ttgame.module.rn.wschannel;

public class GumihoWsChannelConstants {
    public static final int GUMIHO_CHANNEL_ID = 1;

    /**
     * Service ids picked by host environment; only the user-set pair is used in sendUserSetMsg.
     */
    public static final int GUMIHO_SANDBOX_SERVICE_ID = 33554641; // Sandbox SERVICE ID 沙箱环境的service id是 33554641
    public static final int GUMIHO_ONLINE_SERVICE_ID = 33554647; // Online SERVICE ID 线上环境的service id是 33554647
    public static final int USER_SET_SANDBOX_SERVICE_ID = 33554626; // User Set Sandbox SERVICE ID
    public static final int USER_SET_ONLINE_SERVICE_ID = 33554648; // User Set online SERVICE ID

    /**
     * Lower limit in seconds for any heartbeat interval, whether it comes from config or from a
     * server reply.
     */
    public static final int MIN_REPORT_INTERVAL = 300;

    /**
     * Method ids sent with setMethod on the channel message.
     */
    public interface Method {
        public static final int GUMIHO_ROLE_LOGIN = 1 ; // 角色登录
        public static final int GUMIHO_ROLE_LOGOUT = 2 ; // 角色退出
        public static final int GUMIHO_ROLE_HEART_BEAT = 3 ; // 角色心跳
        public static final int GUMIHO_RESOURCE_REPORT = 4 ; // 资源使用上报
    }
}
