/*
 * Holds integer result codes for channel login and a dialog check. Only REGISTRATION_RESTRICTIONS
 * (-1016) and BANNED (-1011) need a dialog; every other code, SUCCESS included, does not.
 */
package com.bytedance.ttgame.channel.account;

public class ChannelLoginErrorCode {

    public static final int SUCCESS = 0;

    public static final int CAN_NOT_AUTO_LOGIN_CODE = -16000;

    public static final int GSDK_REALNAME_CANCEL = -475001;

    /**
     * Holds the same value, -109800, as ErrorConstants.NOT_LOGIN, so both names match one code.
     */
    public static final int NOT_LOGING = -109800;

    public static final int REGISTRATION_RESTRICTIONS = -1016; //注册限制

    public static final int BANNED = -1011;

    public static final int PASS_NO_SUPPORT_UNBIND = -105051;

    public static final int SECURITY_ERROR_CODE = -4001;


    /**
     * 需要弹窗提示的错误
     */
    public static boolean isFailNeedDialog(int code){
        if (code == ChannelLoginErrorCode.REGISTRATION_RESTRICTIONS
                || code == ChannelLoginErrorCode.BANNED){
            return true;
        }
        return false;
    }
}
