/*
 * Defines a parcelable recording event that carries an integer code, a readable description, an
 * optional data string and a nanosecond timestamp between processes. Events built through create
 * get their description from code2desc and their timestamp from System.nanoTime. The CREATOR
 * rebuilds an event field by field from a Parcel, in the same order writeToParcel wrote them.
 */
package com.bytedance.ttgame.record.video.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.ttgame.record.video.UlienEvent;

public class UlienRecordEvent extends UlienEvent  implements Parcelable {

    /**
     * 开始视频编码
     */
    public static final int EVENT_START_ENCODING_VIDEO = 2;

    /**
     * 视频编码完成
     */
    public static final int EVENT_ENCODING_VIDEO_END = 4;

    /**
     * 视频第一帧
     */
    public static final int EVENT_VIDEO_ENCODING_FIRST_FRAME = 5;

    /**
     * 废弃
     */
    @Deprecated
    public static final int EVENT_START_ENCODING_AUDIO = 6;

    /**
     * 废弃
     */
    @Deprecated
    public static final int EVENT_ENCODING_AUDIO_END = 8;

    public static final int EVENT_GAME_STATE_CHANGED = 10;

    public static final int EVENT_CAPTURED_RESULT = 200; // 录制结果

    public String describe;
    public String data;
    /**
     * Taken from System.nanoTime, so it measures elapsed time rather than wall-clock time; it
     * stays 0 when the single-argument constructor is used.
     */
    public long eventTimeNs;

    public UlienRecordEvent(int code, String describe) {
        super(code);
        this.describe = describe;
        this.eventTimeNs = System.nanoTime();
    }

    /**
     * Leaves describe, data and eventTimeNs at their defaults; the CREATOR uses this constructor
     * and then fills every field from the Parcel.
     */
    public UlienRecordEvent(int code) {
        super(code);
    }

    /**
     * Builds an event stamped with the current nanoTime. For example, create(4) gets the
     * video-encoding-finished text from code2desc, while a code with no case gets an empty
     * describe.
     */
    public static UlienRecordEvent create(int code) {
        return new UlienRecordEvent(code, code2desc(code));
    }

    @Override
    public String toString() {
        return "RecordEvent{" +
                "code=" + code +
                ", describe='" + describe + '\'' +
                ", data='" + data + '\'' +
                ", eventTimeNs='" + eventTimeNs + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here (int, string, string, long) must match createFromParcel exactly, or
     * reading shifts values onto the wrong types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.describe);
        dest.writeString(this.data);
        dest.writeLong(this.eventTimeNs);
    }

    public static final Creator<UlienRecordEvent> CREATOR = new Creator<UlienRecordEvent>() {
        @Override
        public UlienRecordEvent createFromParcel(Parcel source) {
            UlienRecordEvent event = new UlienRecordEvent(source.readInt());
            event.describe = source.readString();
            event.data = source.readString();
            event.eventTimeNs = source.readLong();
            return event;
        }

        @Override
        public UlienRecordEvent[] newArray(int size) {
            return new UlienRecordEvent[size];
        }
    };

    /**
     * Still maps the deprecated audio codes 6 and 8. A code with no case, such as 3, falls to
     * default and returns the empty string, never null.
     */
    public static String code2desc(int code) {
        String msg = "";
        switch (code) {
            case EVENT_START_ENCODING_VIDEO: // 2
                msg = "开始视频编码";
                break;

            case EVENT_ENCODING_VIDEO_END: // 4
                msg = "视频编码完成";
                break;

            case EVENT_START_ENCODING_AUDIO: // 6
                msg = "开始音频编码";
                break;

            case EVENT_ENCODING_AUDIO_END: // 8
                msg = "音频编码完成";
                break;

            case EVENT_GAME_STATE_CHANGED:
                msg = "GAME BLOCKED OR RESUMED";
                break;

            case EVENT_VIDEO_ENCODING_FIRST_FRAME: // 5
                msg = "视频第一帧";
                break;

            case EVENT_CAPTURED_RESULT: // 200
                msg = "录制结果";
                break;

            default:
                break;
        }
        return msg;
    }


}
