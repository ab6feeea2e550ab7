/*
 * Negative integer error codes for location features, declared alongside whatever the base
 * ErrorCode class already provides.
 */
package com.bytedance.ttgame.module.location.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class LocationErrorCode extends ErrorCode {

    // param error
    public static final int PARAM_INVALID = -210001;  // 参数为空或不合法

    /**
     * The prefixes (-210, -212, -213, -219) do not line up with the section comments. For example,
     * SDK init and permission codes use -212 while the parameter code uses -210.
     */
    public static final int SDK_INIT_FAIL = -212002;  // SDK初始化失败

    public static final int NO_LOCATION_PERMISSION = -212003;  // 未授予定位权限

    public static final int NO_GPS_PERMISSION_WITHOUT_PROMPT = -210004; //无系统GPS授权且无弹窗提示

    // gps/ip相关错误
    public static final int GPS_NOT_OPEN = -210005; //GPS未开启

    public static final int GET_LOCATION_FAILED = -210007; //定位失败

    public static final int GET_LOCATION_NULL = -210008; //定位结果为null

    // 业务逻辑错误
    public static final int REPORT_LOCATION_FAIL= -210010; //上报数据失败

    public static final int DEL_POI_DATA_FAIL = -210012; //删除poi数据失败

    public static final int GET_NEAR_POI_DATA_FAIL = -210011; //查询poi数据失败

    public static final int GET_IP_FAIL = -210014; //定位获取ip失败

    /**
     * Every value in this class is distinct, so each code maps back to one constant; keep any new
     * value unique.
     */
    public static final int DISPUTED_AREA = -212013; //争议区域

    public static final int GET_LOCATION_TIMEOUT = -212006; //GPS定位超时

    // 后端逻辑错误
    public static final int BACKEND_LOCATION_FAIL = -212009; //后端返回错误

    // 系统权限错误
    public static final int NO_GPS_PERMISSION = -212015; //没有授权GPS

    public static final int NETWORK_ERROR = -213001;//网络错误

    public static final int UNKNOWN_ERROR = -219999;

    public static final int NOT_LOGIN = -219800;

}
