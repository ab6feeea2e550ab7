/*
 * Capture lifecycle event with a code, a description, an optional data string and a
 * System.nanoTime stamp taken at construction. It can be written to a Parcel and rebuilt from one,
 * with fields in the order code, describe, data, eventTimeNs.
 */
package com.bytedance.ttgame.record.video.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.ttgame.record.video.UlienEvent;

public class UlienCaptureEvent extends UlienEvent implements Parcelable {

    /**
     * The codes are not contiguous (0, 1, 9, 11), and code2desc has text for exactly these four.
     */
    public static final int EVENT_START_CAPTURING = 0;
    public static final int EVENT_STOP_CAPTURING = 1;
    public static final int EVENT_VIDEO_STATIST = 9;
    public static final int EVENT_START_CAPTURED_SUCCESS = 11;

    public String describe;
    /**
     * No constructor sets this, so it stays null until a caller assigns it.
     */
    public String data;

    public long eventTimeNs;

    public UlienCaptureEvent(int code, String describe) {
        super(code);
        this.describe = describe;
        // nanoTime is a monotonic interval clock, not wall-clock time, so it can only be compared
        // with other nanoTime readings from the same VM.
        eventTimeNs = System.nanoTime();
    }

    public static UlienCaptureEvent create(int code) {
        return new UlienCaptureEvent(code, code2desc(code));
    }

    @Override
    public String toString() {
        return "UlienCaptureEvent{" +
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.describe);
        dest.writeString(this.data);
        dest.writeLong(this.eventTimeNs);
    }

    public static final Creator<UlienCaptureEvent> CREATOR = new Creator<UlienCaptureEvent>() {
        @Override
        public UlienCaptureEvent createFromParcel(Parcel source) {
            // create fills in describe and a fresh timestamp, and both are then replaced by the
            // parceled values, so the rebuilt event keeps the sender's values.
            UlienCaptureEvent event = UlienCaptureEvent.create(source.readInt());
            event.describe = source.readString();
            event.data = source.readString();
            event.eventTimeNs = source.readLong();
            return event;
        }

        @Override
        public UlienCaptureEvent[] newArray(int size) {
            return new UlienCaptureEvent[size];
        }
    };

    public static String code2desc(int code) {
        switch (code) {
            case EVENT_START_CAPTURING:
                return "开始捕获画面";
            case EVENT_STOP_CAPTURING:
                return "停止捕获画面";
            case EVENT_VIDEO_STATIST:
                return "VIDEO STATIST";
            case EVENT_START_CAPTURED_SUCCESS:
                return "调用startCapture成功";
            default:
                // An unknown code gets an empty description rather than one that includes the
                // number.
                return "";
        }
    }
}
