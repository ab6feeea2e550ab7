/*
 * Holds the integer result codes that the account login, binding, verification and SDK layers
 * compare results against; the class declares only public static final int constants and has no
 * methods or state. Because each is a compile-time constant, callers compile the number into their
 * own code, so changing a value means recompiling every user. Several names share one value, so a
 * switch over these codes can use only one name from each such group as a case label.
 */
package com.bytedance.ttgame.module.account.toutiao.account.utils;

public class LoginErrorCode {

    /**
     * Zero and two positive codes (FREQUENT_VISITS at 7 and USE_VERIFICATION_CODE_LOGIN at 1039)
     * are the only non-negative values here; every other code is negative.
     */
    public static final int SUCCESS = 0;				 //success
    /**
     * This is -1, while NOT_LOGIN further down is -109800, so a check against one of them does not
     * match the other.
     */
    public static final int NOT_LOING = -1; //未登陆
    public static final int PARAMS_ERROR = -1001; //请求参数错误
    public static final int SESSION_EXPIRED_ERROR = -1002; //登录session过期
    public static final int TOKEN_EXPIRED_ERROR = -1003;  // 后台接口验证token过期
    public static final int TOKEN_NOTMATCH_ERROR = -1004;  //  token与登录态匹配错误
    public static final int BIND_ERROR = -1005;  //绑定错误
    public static final int GUEST_ERROR = -1007;  //游客登录态错误
    public static final int DEVICEID_ERROR = -1008;  //DeviceId错误
    public static final int BIND_NOTMATCH_WITH_AUTH_ERROR = -1010;  //绑定类型与纯授权绑定的内容的类型不一致
    /**
     * errcode_1011 and NEED_BIND_VISITOR are both -1011, so either name matches the same result,
     * and the two cannot both be case labels in one switch.
     */
    public static final int errcode_1011 = -1011;  //没有游客账号（没有注册过账号的游客，暂时不能绑定）
    public static final int NEED_BIND_VISITOR = -1011;  //游客账号未注册，需要绑定
    public static final int MULTI_LOGIN_TOUCHMAX = -1012;  //超过多账号登录最大数
    public static final int CREATE_VISITOR_EXCEED_LIMIT = -1013; //游客创建达到上限
    public static final int BIND_CONFLICT = -1014; //绑定了已经存在的账号
    /**
     * SERVER_ERROR is -5000, outside the -1001 to -1024 block it is declared among, so a range
     * check on that block does not include it.
     */
    public static final int SERVER_ERROR = -5000; //服务异常
    public static final int NOT_SET_MULTI_VISITOR_MODE = -1024;  //没有设置过多游客模式
    /**
     * -16001 to -16003 form their own block for history, switch and authorization login failures;
     * GSDK_NO_HISTORY_ACCOUNT uses the -105xxx range instead.
     */
    public static final int NO_HISTORY_ACCOUNT_CODE = -16001;  //没有该项目相关的记录
    public static final int GSDK_NO_HISTORY_ACCOUNT = -105030;  //游戏无历史登录账号
    public static final int SWITCH_LOGIN_ERROR_CODE = -16002;  //其他原因登录错误
    public static final int VISITOR_LOGIN_ERROR_G_CODE = -100021;  //游客登录错误
    public static final int AUTH_BIND_ERROR_CODE = -16003;  //授权tt
    /**
     * Three network codes have different values (-103001, -3011 and -3000), so code that treats
     * every network failure alike must compare against each of them.
     */
    public static final int ACCOUNT_NETWORK_ERROR_CODE = -103001;
    public static final int NETWORK_ERROR_CODE_WITH_NO_NETWORK = -3011;//网络不可用

    public static final int BSDK_SERVER_HAS_VISITOR = -32006;       //服务端已存在游客账号
    /**
     * -100011 is also the value of PASSPORT_CHANGEPHONE_CHECKUSABLE_ERROR.
     */
    public static final int GSDK_RISK_PASSPORT_FREQUENT_VISITS = -100011;       //操作受限
    public static final int NETWORK_ERROR_CODE = -3000; //网络错误
    public static final int SECURITY_ERROR_CODE = -4001; //安全风控的错误码取值
    public static final int KICK = -4002; //被踢下线
    public static final int BIND_LIMIT = -1022; // 绑定账号达到上限
    public static final int FREQUENT_VISITS = 7; // 访问过于频繁
    public static final int BIND_CONFLICT_ACCOUNT_CREATED = -1020;
    public static final int PASS_BIND_CANCEL = -105052;
    public static final int ERROR_ALREADY_VERIFY = -1202;  // 该实名用户已实名认证过
    public static final int REALNAME_ERROR = -1201; //实名错误
    public static final int ERR_CERT_DATE_INVALID = -100030;

    /**
     * -1401 to -1404 are the phone-number change failures; -1301 to -1309 cover the verification
     * code, captcha and mailbox failures.
     */
    public static final int CHANGE_NUMBER_HAS_BOUND_ERROR = -1401; //新号码已绑定
    public static final int ORIGIN_NUMBER_NOT_MATCH_ERROR = -1402; //原号码不匹配
    public static final int ORIGIN_NUMBER_TICKET_ERROR = -1403; //老号码票据错误
    public static final int NEW_NUMBER_TICKET_ERROR = -1404; //新号码票据错误
    public static final int MAILBOX_HAS_BOUND = -1306; //邮箱已绑定
    public static final int CAPTCHA_INPUT_MAXIMUM_DEGREE = -1308; // 图形验证码达到输入上限
    public static final int USER_TYPE_ERROR = -1301; // 该账号类型不支持此操作
    public static final int REQUEST_CODE_NOT_COOLED = -1302; //请求验证码需要冷却
    public static final int VERIFICATION_CODE_EXPIRED = -1303; //验证码已失效
    public static final int VERIFICATION_CODE_ERROR = -1304; //验证码错误
    public static final int CAPTCHA_INPUT_REACHES_UPPER_LIMIT= -1305; //达到图形验证码输入引用上限
   /**
    * This is in the -102xxx range, like LOGIN_SUCCESSION_CODE_ACTIVITY_NULL (-102701), not in the
    * -13xx block around it.
    */
   public static final int CHANGE_SUCCESSION_CODE_ACTIVITY_NULL = -102603; //切换继承码活动不存在
    public static final int EMAIL_ADDRESS_INVALID = -1307; //邮箱地址无效
    public static final int MAXIMUM_NUMBER_OF_ASSOCIATIONS_REACHED = -1309; // 已达到最大关联数量
    public static final int NOT_LOGIN = -109800;

    /**
     * Passport codes use the -100xxx range, and several values have more than one name: -100000
     * (PASSPORT_SWITCH_ERROR, SWITCH_ACCOUNT), -100001 (AUTH_AUTHORIZATION, PASSPORT_AUTH_ERROR,
     * GSDK_OAUTH_CANCEL), -100002 (PASSPORT_GETVERIFYCODE_ERROR, GSDK_OAUTH_FAIL), -100021
     * (VISITOR_LOGIN_ERROR_G_CODE, PASSPORT_VISITORLOGIN_ERROR) and -100999 (PASSPORT_OTHER,
     * QRCODE_AUTHORIZATION_FAILED).
     */
    public static final int PASSPORT_OTHER = -100999; //passport其他错误
    public static final int PASSPORT_SWITCH_ERROR = -100000; //passport切换账号错误
    public static final int SWITCH_ACCOUNT = -100000; //切换账号
    public static final int AUTH_AUTHORIZATION = -100001; //授权错误
    public static final int PASSPORT_AUTH_ERROR = -100001; //passport授权错误
    public static final int QRCODE_AUTHORIZATION_FAILED = -100999; //扫码登录授权失败
    public static final int AccountThirdAleardyBindError = -101006; // 第三方账号已经被其他账号绑定
    public static final int PASSPORT_CHANGEPHONE_CHECKOTHERWAY_ERROR = -100010; //换绑手机号校验其他方式异常
    public static final int PASSPORT_CHANGEPHONE_CHECKUSABLE_ERROR = -100011; //换号中，查询是否处于可换状态出现异常
    public static final int PASSPORT_CHANGEPHONE_FINAL_ERROR = -100019; //获取新手机号的信息时异常
    public static final int PASSPORT_CHANGEPHONE_VERIFYCODE_ERROR = -100008; //换绑手机号验证码校验错误
    public static final int PASSPORT_CHANGEPHONE_VERIFYPWD_ERROR = -100009; //用户验证密码时异常
    /**
     * Both cancel codes are -2, so the code alone cannot tell a cancelled authorization login from
     * a cancelled visitor login.
     */
    public static final int PASSPORT_AUTHLOGIN_CANCEL = -2;  //授权登录取消
    public static final int VISITOR_LOGIN_CANCEL = -2;  //游客登录取消
    public static final int PASSPORT_GETVERIFYCODE_ERROR = -100002;     //获取验证码错误
    public static final int PASSPORT_PHONELOGIN_ERROR = -100003;     //手机号登录错误
    public static final int PASSPORT_PHONEPWD_ERROR = -100004;  // 手机号密码登录错误
    public static final int PASSPORT_SETPWD_ERROR = -100005;  // 设置密码错误
    public static final int PASSPORT_RESETPWD_ERROR = -100006;   //重置密码错误
    public static final int PASSPORT_RETRIEVE_PASSWORD_ERROR = -100022;      // 找回密码权限校验错误
    public static final int PASSPORT_CHECKPWDSET_ERROR =-100015 ; //检查密码设置状态错误
    public static final int PASSPORT_PERMIT_BINDTHIRD_ERROR = -100016;  //  绑定第三方权限校验错误
    public static final int PASSPORT_PERMIT_BINDPHONE_ERROR = -100017;  //设备已经绑定手机号，不可以直接绑定
    public static final int PASSPORT_PERMIT_BINDGUSET_ERROR = -100018;  // 游客不可以绑定
    public static final int PASSPORT_VISITORLOGIN_ERROR = -100021;

    public static final int PASSPORT_ONEKEY_GETPHONE_ERROR = -100013; //获取安全手机号码异常
    public static final int PASSPORT_ONEKEY_LOGIN_ERROR = -100014; //安全手机号登录接口异常
    public static final int PASSPORT_AUTOLOGIN_GETINFO_ERROR = -100024;
    public static final int PASSPORT_PERMIT_UNBIND_ERROR = -100020;  // 允许解绑，但是需要其他方式确认

    /**
     * GSDK client codes use -105xxx. GSDK_SERVER_OTHER (-104999) and GSDK_REALNAME_CANCEL
     * (-475001) fall outside that range.
     */
    public static final int GSDK_CLIENT_OTHER = -105999;
    /**
     * This value has eight digits, so it falls in none of the six-digit ranges used around it.
     */
    public static final int GSDK_CLIENT_OTHER_ = -10599901; //其他错误,重新初始化
    public static final int GSDK_OAUTH_CANCEL = -100001;
    public static final int GSDK_OAUTH_FAIL = -100002;
    public static final int GSDK_HS_VERSION_LOW = -105027; //版本过低
    public static final int GSDK_SERVER_OTHER = -104999;   //sdk其他错误
    public static final int GSDK_NOT_INSTALL_APP_ERROR = -105021;//未安装应用
    public static final int GSDK_NOT_INSTALL_PLATFORM_PLUGIN_ERROR = -105022;//未安装插件
    public static final int GSDK_APPLE_LOGIN_NOT_SUPPORT = -105024;//不支持Apple登录
    public static final int GSDK_REALNAME_LEVEL_LOW = -105000; //IDCard level is not enough
    public static final int GSDK_REALNAME_CANCEL = -475001;     //实名认证取消
    public static final int GSDK_LOCAL_CONFIG_ERROR = -105020;  // gsdk 本地配置错误
    public static final int USE_VERIFICATION_CODE_LOGIN = 1039;  // 使用验证码登录
    public static final int GSDK_PANEL_CLOSED = -102801;

    public static final int GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF = -105031;

    public static final int GUEST_NO_AUTHORIZATION = -105080; //用户没有授权
    public static final int INVALID_QRCODE = -105081; //二维码非法

    /**
     * -200xxx codes cover phone input and password-setting failures, and OSDK_OTHER has -600999 to
     * itself.
     */
    public static final int PHONE_NUMBER_ERROR = -200003;  //手机号不支持
    public static final int NO_INPUT_PHONE_VERIFY_ORIGIN_PHONE = -200002; //用户未输入原手机号

    public static final int OSDK_OTHER = -600999;
    public static final int SET_PWD_FAIL_NOT_BIND_PHONE = -200001;  //未绑定手机号无法设置密码错误

    public static final int PARAM_NULL = -105063;   // 请求参数为空
    /**
     * -1511 to -1517 each name one combination of three flags: risk or no risk, balance or none,
     * and a third-party account or none. For example, -1514 means risk, balance and a third-party
     * account.
     */
    public static final int RISK_NOBALANCE_NOTHIRD = -1511;  // 风险无余额无三方账号
    public static final int RISK_BALANCE_NOTHIRD = -1512;  // 风险有余额无三方账号
    public static final int RISK_NOBALANCE_THIRD = -1513;   //  风险无余额有三方账号
    public static final int RISK_BALANCE_THIRD = -1514;  // 风险有余额有三方账号
    public static final int NORISK_BALANCE_NOTHIRD = -1515;  // 非风险有余额无三方账号
    public static final int NORISK_BALANCE_THIRD = -1516;  // 非风险有余额有三方账号
    public static final int NORISK_NOBALANCE_THIRD = -1517;  // 非风险无余额有三方账号
    /**
     * -30001 and -30002 are the two shake entry variants; -105060 to -105062 and -102701 are the
     * succession code failures.
     */
    public static final int SUCCESSION_CODE_SHARK_SLIDER = -30001;  //摇一摇滑动登录
    public static final int SUCCESSION_CODE_SHARK_CLICK = -30002;  //摇一摇点击登录
    public static final int SUCCESSION_CODE_LENGTH_ERROR = -105060; // 继承码长度错误
    public static final int SUCCESSION_CODE_FORMAT_ERROR = -105061; // 继承码格式错误
    public static final int SHARK_DIALOG_DISMISS = -105062; //继承码摇一摇弹窗关闭
    public static final int LOGIN_SUCCESSION_CODE_ACTIVITY_NULL = -102701; //继承码活动不存在
}
