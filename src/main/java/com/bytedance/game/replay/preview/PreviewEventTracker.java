/*
 * Reports preview events to the listener held by GMediaEditorConfig.INSTANCE. Callers fill in the
 * public session fields, call eventStart, and later call eventEnd with the same event name. Each
 * call sends three JSON objects: a category (name, begin or end status, result code), a metric
 * (elapsed time and preview duration) and an extra (size, ratio, id and message). Only prepare and
 * seek are timed; their start times are kept in fields between the two calls.
 */
package com.bytedance.game.replay.preview;

import com.bytedance.game.geditor.api.EventTrackerListener;
import com.bytedance.game.geditor.config.GMediaEditorConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewEventTracker {
    public static final String EVENT_SERVICE_NAME = "gsdk_replay_preview_info";
    public static final int RESULT_SUCCESS = 0;
    public static final int STATUS_BEGIN = 0;
    public static final int STATUS_END = 1;
    public double displayRatio;
    public int originHeight;
    public int originWidth;
    public long previewDurationMs;
    public String previewId;
    /**
     * Wall-clock start stamps in milliseconds. Only one prepare and one seek can be timed at a
     * time, because a second eventStart overwrites the stamp.
     */
    private long mPrepareStartTimeMs = 0;
    private long mSeekStartTimeMs = 0;

    public interface ErrorCode {
        public static final int PARSE_TOKEN_ERROR = 1;
        public static final int PREVIEW_KEY_ERROR = 2;
        public static final int PREVIEW_SERVICE_ERROR = 4;
        public static final int SHARE_OPENGL_ERROR = 3;
    }

    public interface EventName {
        public static final String close = "close";
        public static final String init = "init";
        public static final String pause = "pause";
        public static final String play = "play";
        public static final String prepare = "prepare";
        public static final String seek = "seek";
        public static final String status = "status";
    }

    /**
     * A JSONException from put is caught and printed, so a partly filled object is still returned
     * and sent.
     */
    private JSONObject generateCategory(String eventName, int event_status, int result_code) {
        JSONObject category = new JSONObject();
        try {
            category.put("event_name", eventName);
            category.put("event_status", event_status);
            category.put("result_code", result_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    private JSONObject generateMetric(long event_duration) {
        JSONObject metric = new JSONObject();
        try {
            metric.put("event_duration", event_duration);
            metric.put("preview_duration", previewDurationMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metric;
    }

    private JSONObject generateExtra(String result_msg) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("origin_width", originWidth);
            extra.put("origin_height", originHeight);
            extra.put("display_ratio", displayRatio);
            extra.put("preview_id", previewId);
            extra.put("result_msg", result_msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Timed events record their start time here. The begin event always carries result 0, a zero
     * duration and an empty message.
     */
    public void eventStart(String eventName) {
        EventTrackerListener onEventTrackerListener = GMediaEditorConfig.INSTANCE
                .getEventTrackerListener();

        if (eventName.equals(EventName.prepare)) {
            mPrepareStartTimeMs = System.currentTimeMillis();
        } else if (eventName.equals(EventName.seek)) {
            mSeekStartTimeMs = System.currentTimeMillis();
        }

        onEventTrackerListener.onEvent(EVENT_SERVICE_NAME,
                generateCategory(eventName, STATUS_BEGIN, RESULT_SUCCESS),
                generateMetric(0), generateExtra(""));

    }

    /**
     * The duration is the current time minus the matching start stamp: a prepare started at 1000
     * ms and ended at 1450 ms reports 450. Other event names report 0, and an end with no earlier
     * start subtracts the initial 0.
     */
    public void eventEnd(String eventName, int result_code, String extraStr) {
        long event_duration = 0;
        EventTrackerListener onEventTrackerListener = GMediaEditorConfig.INSTANCE
                .getEventTrackerListener();

        if (eventName.equals(EventName.prepare)) {
            event_duration = System.currentTimeMillis() - mPrepareStartTimeMs;
        } else if (eventName.equals(EventName.seek)) {
            event_duration = System.currentTimeMillis() - mSeekStartTimeMs;
        }

        onEventTrackerListener.onEvent(EVENT_SERVICE_NAME,
                generateCategory(eventName, STATUS_END, result_code),
                generateMetric(event_duration), generateExtra(extraStr));
    }

}
