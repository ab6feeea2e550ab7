/*
 * Result codes for the LBS features: zero means success, and failures fall in the -211001 to
 * -211010 range.
 */
package com.bytedance.ttgame.module.location.api.model.lbs;

public class ErrorCode {
    
    /**
     * The -211 prefix keeps these apart from the -210/-212 values in LocationErrorCode, although
     * several cover the same conditions.
     */
    public static final int SUCCESS = 0; //SUCCESS
    public static final int PERMISSION_DENY_WITHOUT_PROMPT_ERROR = -211001; //没有定位权限并且不被弹窗
    public static final int GPS_NOT_OPEN_ERROR = -211002; //GPS未开启
    public static final int NET_ERROR = -211003; //网络错误
    public static final int NOT_LOGIN_ERROR = -211004; //未登录
    public static final int GET_LOCATION_FAILED_ERROR = -211005; //定位失败
    public static final int REPORT_LOCATION_ERROR = -211006; //上报数据失败
    public static final int PARAM_INVALID_ERROR = -211007; //参数为空或不合法
    public static final int GET_NEAR_POI_DATA_ERROR = -211008; //查询poi数据失败
    public static final int DEL_POI_DATA_ERROR = -211009; //删除poi数据失败
    public static final int PERMISSION_DENY_ERROR = -211010; //无定位权限，有弹窗
}
