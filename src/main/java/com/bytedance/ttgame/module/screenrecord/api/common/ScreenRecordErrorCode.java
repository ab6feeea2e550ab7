/*
 * Defines the integer codes the screen-record module reports and maps each one to a readable
 * Chinese message through a static switch. The codes fall into ranges: -1200xx for recording and
 * task-state problems, -1210xx for highlight processing and file transfer, and -1220xx for network
 * requests. -129999 is the catch-all and 0 means no error.
 */
package com.bytedance.ttgame.module.screenrecord.api.common;

import com.bytedance.ttgame.base.ErrorCode;

/**
 * Only static members are declared here, so callers use the constants and toMsg without creating
 * an instance.
 */
public class ScreenRecordErrorCode extends ErrorCode {
    /**
     * Zero is also the value that CloudRecordError.isSuccess treats as success.
     */
    public static final int NO_ERROR = 0; // 正常
    public static final int CODE_USER_EXIT_ERROR = -120000; // 用户在录制过程中离开了页面, 本次录制直接无效，可重新录制
    public static final int CODE_SYSTEM_ERROR = -120001; // 系统错误，这次录制直接无效, 重新录制
    public static final int CODE_USER_PAUSE = -120002; // 用户点击暂停，后续可以继续恢复高光执行
    public static final int CODE_USER_DELETE = -120003; // 用户点击删除
    public static final int CODE_ROUND_ID_ERROR = -120004; // 传入的 roundId 不存在，请检查入参
    public static final int CODE_REPEAT_STARTED_TASK = -120005; // 重复启动高光任务，当前高光任务尚未返回结果
    public static final int CODE_RECORD_FILE_NOT_EXIST = -120006; //录制的视频不存在，重新进行录制
    public static final int CODE_CUSTOM_CUT_INFO_ERROR = -120007; // 极简模式下外部传入额切割信息有误
    public static final int CODE_TASK_ID_ERROR = -120008; // 传入的taskId 不存在
    /**
     * Codes from here down to -121004 form the processing and transfer group, one step below the
     * -1200xx recording group.
     */
    public static final int CODE_NO_HIGH_LIGHT_ERROR = -121001; // 无高光时刻
    public static final int CODE_SERVER_PROCESS_ERROR = -121002; // 远程编辑出错
    public static final int CODE_UPLOAD_VIDEO_ERROR = -121003; // 上传失败
    public static final int CODE_DOWNLOAD_FILE_ERROR = -121004; // 下载失败
    /**
     * Codes -122001 to -122004 cover request parameters, client network, server and login
     * failures, in that order.
     */
    public static final int CODE_NET_PARAM_ERROR = -122001; // 接口请求参数错误
    public static final int CODE_NET_CLIENT_ERROR = -122002; // 客户端网络错误
    public static final int CODE_NET_SERVER_ERROR = -122003; // 服务端错误
    public static final int CODE_NET_LOGIN_INFO_ERROR = -122004; // 登陆信息有误
    public static final int CODE_OTHER_ERROR = -129999; // 其他错误

    /**
     * Returns the message for a known code by switching on it; a code with no matching case keeps
     * the initial fallback. For example, toMsg(-120003) returns the delete message, while
     * toMsg(-1) or toMsg(120000) returns "unknown error!".
     */
    public static String toMsg(int code) {
        String msg = "unknown error!";
        // Every case label is one of the constants above, and Java rejects two labels with equal
        // values, so a constant added to this switch needs a number no other label uses.
        switch (code) {
            case ScreenRecordErrorCode.CODE_USER_EXIT_ERROR:
                msg = "录制过程中用户离开了当前页面，当次录制直接无效，可进行下一次录制";
                break;
            case ScreenRecordErrorCode.CODE_SYSTEM_ERROR:
                msg = "录制过程中发生系统错误，当次录制直接无效，可进行下一场录制";
                break;
            case ScreenRecordErrorCode.CODE_USER_PAUSE:
                msg = "用户点击了暂停，可以继续恢复高光执行";
                break;
            case ScreenRecordErrorCode.CODE_USER_DELETE:
                msg = "用户点击了删除，后续无法对此高光任务做任何操作";
                break;
            case ScreenRecordErrorCode.CODE_ROUND_ID_ERROR:
                msg = "传入的 roundId 不存在，请检查入参";
                break;
            // This message tells the caller to use resumeProcess when the existing task is already
            // paused or has failed, instead of starting it again.
            case ScreenRecordErrorCode.CODE_REPEAT_STARTED_TASK:
                msg = "重复启动高光任务，请等待当前高光任务的执行返回结果，若当前已经为暂停或者出错状态，可调用 resumeProcess 恢复任务";
                break;
            case ScreenRecordErrorCode.CODE_RECORD_FILE_NOT_EXIST:
                msg = "录制的视频不存在，请重新进行录制";
                break;
            case ScreenRecordErrorCode.CODE_CUSTOM_CUT_INFO_ERROR:
                msg = "极简模式下外部传入额切割信息有误";
                break;
            case ScreenRecordErrorCode.CODE_TASK_ID_ERROR:
                msg = "传入的taskId不存在，请检查传入的taskId";
                break;
            case ScreenRecordErrorCode.CODE_NO_HIGH_LIGHT_ERROR:
                msg = "无高光时刻，请检查cpJson或进行下一场录制";
                break;
            case ScreenRecordErrorCode.CODE_SERVER_PROCESS_ERROR:
                msg = "远端编辑出错，可重试";
                break;
            case ScreenRecordErrorCode.CODE_UPLOAD_VIDEO_ERROR:
                msg = "上传失败，可重试";
                break;
            case ScreenRecordErrorCode.CODE_DOWNLOAD_FILE_ERROR:
                msg = "下载失败，可重试";
                break;
            case ScreenRecordErrorCode.CODE_NET_PARAM_ERROR:
                msg = "接口请求参数错误，请检查参数后重试";
                break;
            case ScreenRecordErrorCode.CODE_NET_CLIENT_ERROR:
                msg = "客户端网络错误，请检查网络后重试";
                break;
            case ScreenRecordErrorCode.CODE_NET_SERVER_ERROR:
                msg = "服务端错误，可重试";
                break;
            case ScreenRecordErrorCode.CODE_NET_LOGIN_INFO_ERROR:
                msg = "登录信息异常，请重新登录";
                break;
            case ScreenRecordErrorCode.CODE_OTHER_ERROR:
                msg = "其他错误";
                break;
            // The position of this case does not matter in a switch; 0 yields "success" rather
            // than the fallback.
            case ScreenRecordErrorCode.NO_ERROR:
                msg = "success";
                break;
        }
        return msg;
    }

}
