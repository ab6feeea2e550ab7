/*
 * Turns server error codes from account authentication into the client codes declared here. Each
 * client code is a negative int in the -101000 to -101035 band, apart from success 0 and two
 * catch-alls at -104998 and -104999. convertServerErrorCode is a pure switch with no state: many
 * server codes can land on one client code, and any code it does not list becomes
 * AccountServerOther.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

/**
 * 登录鉴权-客户端错误码定义
 */
public class ServerErrorCodeMapping {

    public static final int AccountSuccess = 0;

    public static final int AccountParameterError = -101000;

    public static final int AccountTokenError = -101001;

    public static final int AccountWithUINoSupportBindError = -101002;

    public static final int AccountGuestBindThirdInGuestLoginError = -101003;

    public static final int AccountDeviceOrAccountBanError = -101004;

    public static final int AccountCreateGuestLimitError = -101005;

    public static final int AccountThirdAleardyBindError = -101006;

    public static final int AccountRegisterLimitError = -101007;

    public static final int AccountThirdAlreadyBindNoUnBindError = -101008;

    public static final int AccountBindCountLimitError = -101009;

    public static final int AccountNotSupportUnBindError = -101010;

    public static final int AccountNotConfigParamError = -101011;

    public static final int AccountNotFoundThirdPlatfromError = -101012;

    public static final int AccountActiveAboutError = -101013;

    public static final int AccountRiskControlError = -101014;

    public static final int AccountRishControlForPhoneError = -101015;

    public static final int AccountServerError = -101016;

    public static final int AccountNotStartRegisterError = -101017;

    public static final int AccountQuerySdkOpenIdNotUseUserIDError = -101018;

    public static final int AccountRealNameHasVerifiedError = -101019;

    public static final int AccountRishControllerPickError = -101020;

    public static final int AccountRishControllerSliderError = -101021;

    public static final int AccountIsBeingCancelError = -101022;

    public static final int AccountUserNoHaveGuestForResetError = -101023;

    public static final int AccountActiveCodeRegisterLimitError = -101024;

    public static final int AccountPassportTokenError = -101025;

    public static final int AccountVisitorExistError = -101026;

    public static final int AccountMultipleDeviceLoginReachedTheLimit = -101027;

    public static final int AccountHasBound = -101028;

    /**
     * Catch-all returned by the switch default, for every server code with no case of its own.
     */
    public static final int AccountServerOther = -104999;

    /**
     * Returned for five listed channel codes only; a neighbour such as -1350 has no case and falls
     * to AccountServerOther.
     */
    public static final int AccountChannelError = -104998;

    //关联错误码
    public static final int AccountLinkAuthCommonError = -101029;

    /**
     * The link codes -101029 through -101034 are declared after the catch-alls but continue the
     * numbering from AccountHasBound at -101028.
     */
    public static final int AccountLinkAuthCodeExpiredError = -101030;

    public static final int AccountLinkAuthNotMatchError = -101031;
    //解关联：当前游戏用户没有绑定的信息
    public static final int AccountLinkReleaseNotHaveInfoError = -101032;

    public static final int AccountLinkNotSupportMultiPackage = -101033;
    public static final int AccountLinkDeveloperAccountError = -101034;

    /**
     * Highest client code in the band, -101035, reached from server codes -30106 and -30234.
     */
    public static final int AccountNeedAuthLoginAgainError = -101035;

    /**
     * 服务端账号鉴权错误码转换为客户端错误码
     */
    public static int convertServerErrorCode(int code){
        // Server codes come in two shapes, short ones such as -1003 and five-digit ones such as
        // -32003, and several pairs of them share a client code. For example -1003 returns
        // AccountTokenError, -101001, while -1006, which has no case, returns -104999.
        switch(code){

            // Server 0 maps to client 0, so success keeps its value.
            case 0:
                return AccountSuccess;
            // Fallthrough: each grouped case returns the code under the last label, e.g. -32001
            // also gives -101000.
            case -1001:
            case -32001:
                return AccountParameterError;
            case -1002:
            case -32002:
                return AccountPassportTokenError;
            case -1003:
            case -1004:
            case -32003:
                return AccountTokenError;
            // Only the five listed channel codes match; the switch compares exact values, not
            // ranges.
            case -1301:
            case -1302:
            case -1303:
            case -1398:
            case -1399:
                return  AccountChannelError;
            case -1013:
            case -32007:
                return AccountCreateGuestLimitError;
            case -1503:
            case -32033:
                return AccountIsBeingCancelError;
            case -3001:
                return AccountActiveCodeRegisterLimitError;
            case -3002:
            case -3003:
            case -3004:
            case -3005:
            case -3006:
                return AccountActiveAboutError;
            // Five unrelated server codes all collapse to -101014, so the client code alone cannot
            // recover which one the server sent.
            case -4001:
            case -4010:
            case -4204:
            case -30103:
            case -32050:
                return AccountRiskControlError;
            case -4003:
            case -32051:
                return AccountRishControlForPhoneError;
            case -5000:
            case -32099:
                return  AccountServerError;

            case -30101:
                return AccountNotStartRegisterError;
            case -30102:
                return AccountQuerySdkOpenIdNotUseUserIDError;
            case -30106:
            case -30234:
                return AccountNeedAuthLoginAgainError;
            case -30204:
            case -32004:
                return AccountUserNoHaveGuestForResetError;
            case -32005:
                return AccountHasBound;
            case -32006:
                return AccountVisitorExistError;
            case -32012:
                return AccountMultipleDeviceLoginReachedTheLimit;
            case -31101:
                return AccountLinkAuthCommonError;
            case -31102:
                return AccountLinkAuthCodeExpiredError;
            case -31103:
                return AccountLinkAuthNotMatchError;
            case -31104:
                return AccountLinkReleaseNotHaveInfoError;
            case -31107:
                return AccountLinkNotSupportMultiPackage;
            case -31108:
                return AccountLinkDeveloperAccountError;

            // From here the cases are single codes mapped one to one, e.g. -30002 to -101021 and
            // -30001 to -101020.
            case -30002:
                return AccountRishControllerSliderError;
            case -30001:
                return AccountRishControllerPickError;
            case -1024:
                return AccountNotConfigParamError;
            case -1023:
                return AccountNotSupportUnBindError;
            case -1022:
                return AccountBindCountLimitError;
            case -1020:
                return AccountThirdAlreadyBindNoUnBindError;
            case -1016:
                return AccountRegisterLimitError;
            case -1014:
                return AccountThirdAleardyBindError;
            case -1011:
                return AccountDeviceOrAccountBanError;
            case -1007:
                return  AccountGuestBindThirdInGuestLoginError;
            case -1005:
                return AccountWithUINoSupportBindError;
            case -1204:
                return AccountNotFoundThirdPlatfromError;

            case -1202:
                return AccountRealNameHasVerifiedError;

            // Positive codes and any negative code not listed above, such as -9999, all land here
            // and return -104999.
            default:
                return AccountServerOther;
        }
    }

}
