/*
 * Error type for the recording side, covering GL program, video and audio encoding, encoder,
 * muxer, file path and timeout failures, with a code and message from UlienError. The factories
 * attach the code's table description, a caller's message, or a message followed by a throwable's
 * stack trace. The Parcelable part writes and reads code, message and eventTimeNs in that order.
 */
package com.bytedance.ttgame.record.video.codec;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bytedance.ttgame.record.video.UlienError;

public class UlienRecordError extends UlienError implements Parcelable {

    /**
     * The codes are grouped by hundreds: 1xx for video and GL, 2xx for audio, 3xx for encoder and
     * muxer, and 5xx for file paths and timeouts.
     */
    public static final int ERROR_CREATE_PROGRAM_FAILED = 102;
    public static final int ERROR_UNEXPECTED_ERROR_IN_VIDEO_ENCODING = 104;

    public static final int ERROR_START_AUDIO_REC_FAIL = 201;
    public static final int ERROR_AUDIO_ENCODE_ERROR = 202;

    public static final int ERROR_ENCODER_NOT_FOUND = 302;
    public static final int ERROR_ENCODER_CREATE_FAILED = 303;
    public static final int ERROR_UNEXPECTED_ENCODING_STATUS = 304;
    public static final int ERROR_UNEXPECTED_EOS = 305;
    public static final int ERROR_MUXER_CREATE_FAILED = 306;
    public static final int ERROR_MUXER_RELEASE_FAILED = 307;

    public static final int ERROR_INVALID_FILE_PATH = 500;
    public static final int ERROR_FILE_EXISTS = 501;
    public static final int ERROR_WAIT_CAPTURE_RESULT_TIMEOUT = 502;
    /**
     * code2desc has no case for this code, so create(ERROR_WAIT_PROCESS_TIMEOUT) yields the
     * default text with 503 appended.
     */
    public static final int ERROR_WAIT_PROCESS_TIMEOUT = 503;

    public UlienRecordError(int errorCode) {
        super(errorCode);
    }

    public UlienRecordError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public static UlienRecordError create(int errorCode) {
        return new UlienRecordError(errorCode, code2desc(errorCode));
    }

    public static UlienRecordError create(int errorCode, String errorMessage) {
        return new UlienRecordError(errorCode, errorMessage);
    }

    public static UlienRecordError create(int errorCode, String errorMessage, Throwable throwable) {
        // The full stack trace is folded into message, the only text field, so it is kept through
        // parceling and shown by toString.
        String fullMessage = errorMessage + ", " + Log.getStackTraceString(throwable);
        return new UlienRecordError(errorCode, fullMessage);
    }

    public static String code2desc(int errorCode) {
        switch (errorCode) {
            case ERROR_CREATE_PROGRAM_FAILED:
                return "创建GLProgram失败";
            case ERROR_UNEXPECTED_ERROR_IN_VIDEO_ENCODING:
                return "视频编码错误";
            case ERROR_START_AUDIO_REC_FAIL:
                return "开始音频录制失败";
            case ERROR_AUDIO_ENCODE_ERROR:
                return "音频编码错误";
            case ERROR_ENCODER_NOT_FOUND:
                return "设备不支持所需编码器";
            case ERROR_ENCODER_CREATE_FAILED:
                return "配置编码器失败";
            case ERROR_UNEXPECTED_ENCODING_STATUS:
                return "编码时中发生错误";
            case ERROR_UNEXPECTED_EOS:
                return "编码时收到异常EOS";
            case ERROR_MUXER_CREATE_FAILED:
                return "创建音视频容器失败";
            case ERROR_MUXER_RELEASE_FAILED:
                return "释放MediaMuxer失败";
            case ERROR_INVALID_FILE_PATH:
                return "无效文件路径";
            case ERROR_FILE_EXISTS:
                return "文件已存在";
            case ERROR_WAIT_CAPTURE_RESULT_TIMEOUT:
                return "等待录制结果超时";
            default:
                return "未定义错误码:" + errorCode;
        }
    }

    @Override
    public String toString() {
        // The printed label is RecordError, which differs from the class name.
        return "RecordError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", eventTimeNs='" + eventTimeNs + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order that createFromParcel reads them.
        dest.writeInt(this.code);
        dest.writeString(this.message);
        dest.writeLong(this.eventTimeNs);
    }

    public static final Creator<UlienRecordError> CREATOR = new Creator<UlienRecordError>() {
        @Override
        public UlienRecordError createFromParcel(Parcel source) {
            // The sender's message and timestamp replace whatever the one-argument constructor
            // set.
            UlienRecordError error = new UlienRecordError(source.readInt());
            error.message = source.readString();
            error.eventTimeNs = source.readLong();
            return error;
        }

        @Override
        public UlienRecordError[] newArray(int size) {
            return new UlienRecordError[size];
        }
    };
}
