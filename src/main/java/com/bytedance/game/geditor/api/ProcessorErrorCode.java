/*
 * Holds negative integer error codes for media processing, grouped by hundreds (general in the
 * -1000s, decoding in the -1100s, encoding in the -1200s, EGL at -1300, FFmpeg in the -1400s), and
 * maps each one to a Chinese user-facing message through toMsg.
 */
package com.bytedance.game.geditor.api;

public class ProcessorErrorCode {

    /**
     * 取消
     */
    public static final int CANCEL = -1000;

    /**
     * 其他错误
     */
    public static final int ERROR_OTHER = -1001;

    /**
     * 文件路径无效
     */
    public static final int ERROR_INVALID_FILE_PATH = -1002;

    /**
     * 配置片段信息错误
     */
    public static final int ERROR_CONFIG = -1003;

    /**
     * 音画合成出错
     */
    public static final int ERROR_MEDIA_MUXER = -1004;

    /**
     * AudioTrack出错
     */
    public static final int ERROR_AUDIO_TRACKER = -1005;

    /**
     * 创建视频解码器失败
     */
    public static final int ERROR_CREATE_VIDEO_DECODER = -1100;

    /**
     * 创建音频解码器失败
     */
    public static final int ERROR_CREATE_AUDIO_DECODER = -1101;

    /**
     * 视频解码出错
     */
    public static final int ERROR_VIDEO_DECODER = -1102;

    /**
     * 音频解码出错
     */
    public static final int ERROR_AUDIO_DECODER = -1103;

    /**
     * 创建视频编码器出错
     */
    public static final int ERROR_CREATE_VIDEO_ENCODER = -1200;

    /**
     * 视频编码出错
     */
    public static final int ERROR_VIDEO_ENCODER = -1201;

    /**
     * EGL错误
     */
    public static final int ERROR_EGL = -1300;

    /**
     * FFmpeg混音错误
     */
    public static final int ERROR_FFMPEG_AUDIO_MIX = -1400;

    /**
     * FFmpeg音视频合成错误
     */
    public static final int ERROR_FFMPEG_AV_MUX = -1401;

    /**
     * Looks up the message by exact code match. Some messages differ from the constant's doc
     * comment: ERROR_INVALID_FILE_PATH gives a message about parsing the source file, and
     * ERROR_EGL gives a re-render message.
     */
    public static String toMsg(int code) {
        switch (code) {
            case ERROR_OTHER:
                return "其他错误";
            case ERROR_INVALID_FILE_PATH:
                return "解析原始文件错误";
            case ERROR_CONFIG:
                return "配置片段信息错误";
            case ERROR_MEDIA_MUXER:
                return "MediaMuxer出错";
            case ERROR_AUDIO_TRACKER:
                return "AudioTracker出错";
            case ERROR_CREATE_VIDEO_DECODER:
                return "视频解码器创建失败";
            case ERROR_CREATE_AUDIO_DECODER:
                return "音频解码器创建失败";
            case ERROR_VIDEO_DECODER:
                return "视频解码出错";
            case ERROR_AUDIO_DECODER:
                return "音频解码出错";
            case ERROR_CREATE_VIDEO_ENCODER:
                return "创建视频编码器出错";
            case ERROR_VIDEO_ENCODER:
                return "视频编码出错";
            case ERROR_EGL:
                return "重渲染错误";
            case ERROR_FFMPEG_AV_MUX:
                return "FFmpeg处理错误";
            case ERROR_FFMPEG_AUDIO_MIX:
                return "音频混音错误";
            case CANCEL:
                return "取消编辑";
            // Any code without a constant here gives an empty string, not null. This includes 0
            // and the -998 and -999 values that FFmpegCmd reports.
            default:
                return "";
        }
    }
}
