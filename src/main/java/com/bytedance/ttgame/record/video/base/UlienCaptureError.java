/*
 * Error type for the capture side, carrying a numeric code and a message from UlienError. The
 * factories pair a code with either its table description or a caller's message. Parcelable
 * support lets an error be written to a Parcel and rebuilt from one, with code, message and
 * eventTimeNs written and read in the same order.
 */
package com.bytedance.ttgame.record.video.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.ttgame.record.video.UlienError;

public class UlienCaptureError extends UlienError implements Parcelable {

    /**
     * Negative codes cover setup failures: not initialized, hook, engine or renderer type, and
     * library load. Codes from 100 upward cover GL capture, the wait for the first frame, stops
     * caused by frame rate or jank, and hardware buffer configuration.
     */
    public static final int ERROR_NOT_INIT = -100;
    public static final int ERROR_MAYBE_HOOK_FAILED = -101;
    public static final int ERROR_UNKNOWN_GAME_ENGINE_TYPE = -102;
    public static final int ERROR_UNKNOWN_GAME_RENDERER_TYPE = -103;
    public static final int ERROR_LOAD_VIDEO_LIB_FAIL = -104;
    public static final int ERROR_HOOK_LIB_INIT_FAIL = -105;
    public static final int ERROR_UNSUPPORTED_RENDERER_TYPE = -106;

    public static final int ERROR_NOT_SUPPORT_RENDERER_TYPE = 100;
    public static final int ERROR_INIT_GL_CAPTURE_FAILED = 101;
    public static final int ERROR_NOT_SUPPORT_GL_VERSION = 103;

    public static final int ERROR_GL_CAPTURE_FRAME_FAILED = 105;
    public static final int ERROR_WAIT_FIRST_VIDEO_FRAME_TIMEOUT = 106;

    public static final int ERROR_STOP_CAPTURE_FOR_LOW_FPS = 107;
    public static final int ERROR_STOP_CAPTURE_FOR_SMALL_JANK = 108;
    public static final int ERROR_STOP_CAPTURE_FOR_BIG_JANK = 109;
    public static final int ERROR_CONFIG_HARDWARE_BUFFER_FAIL = 110;

    public UlienCaptureError(int code) {
        super(code);
    }

    public UlienCaptureError(int code, String message) {
        super(code, message);
    }

    /**
     * The description comes from code2desc, so an unknown code such as 999 gets the fallback text
     * with 999 appended.
     */
    public static UlienCaptureError create(int errorCode) {
        return new UlienCaptureError(errorCode, code2desc(errorCode));
    }

    public static UlienCaptureError create(int errorCode, String errorMessage) {
        return new UlienCaptureError(errorCode, errorMessage);
    }

    public static String code2desc(int errorCode) {
        switch (errorCode) {
            case ERROR_NOT_INIT:
                return "未初始化";
            case ERROR_MAYBE_HOOK_FAILED:
                return "初始化失败";
            case ERROR_UNKNOWN_GAME_ENGINE_TYPE:
                return "未识别游戏引擎类型, 可能初始化失败";
            case ERROR_UNKNOWN_GAME_RENDERER_TYPE:
                return "未识别图像引擎类型， 可能初始化失败";
            case ERROR_LOAD_VIDEO_LIB_FAIL:
                return "内录lib加载失败";
            case ERROR_HOOK_LIB_INIT_FAIL:
                return "hook lib初始化失败";
            // ERROR_UNSUPPORTED_RENDERER_TYPE (-106) and ERROR_NOT_SUPPORT_RENDERER_TYPE (100)
            // share one description.
            case ERROR_UNSUPPORTED_RENDERER_TYPE:
            case ERROR_NOT_SUPPORT_RENDERER_TYPE:
                return "未支持该图像渲染引擎";
            case ERROR_INIT_GL_CAPTURE_FAILED:
                return "初始化GLESCapture失败";
            case ERROR_NOT_SUPPORT_GL_VERSION:
                return "不支持该OpenGL版本";
            case ERROR_GL_CAPTURE_FRAME_FAILED:
                return "捕获视频帧失败";
            case ERROR_WAIT_FIRST_VIDEO_FRAME_TIMEOUT:
                return "等待视频首帧超时";
            case ERROR_STOP_CAPTURE_FOR_LOW_FPS:
                return "因为游戏帧率过低主动停止";
            case ERROR_STOP_CAPTURE_FOR_SMALL_JANK:
                return "因为游戏小卡次数增加主动停止";
            case ERROR_STOP_CAPTURE_FOR_BIG_JANK:
                return "因为游戏大卡次数增加主动停止";
            case ERROR_CONFIG_HARDWARE_BUFFER_FAIL:
                return "HardwareBuffer config fail";
            default:
                return "未定义错误码:" + errorCode;
        }
    }

    @Override
    public String toString() {
        return "UlienCaptureError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", eventTimeNs='" + eventTimeNs + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in exactly the order createFromParcel reads them, or the rebuilt
        // error would get its fields mixed up.
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeLong(this.eventTimeNs);
    }

    public static final Creator<UlienCaptureError> CREATOR = new Creator<UlienCaptureError>() {
        @Override
        public UlienCaptureError createFromParcel(Parcel source) {
            // The one-argument constructor is used, and then message and eventTimeNs are
            // overwritten, so the rebuilt error keeps the sender's text and timestamp.
            UlienCaptureError error = new UlienCaptureError(source.readInt());
            error.message = source.readString();
            error.eventTimeNs = source.readLong();
            return error;
        }

        @Override
        public UlienCaptureError[] newArray(int size) {
            return new UlienCaptureError[size];
        }
    };
}
