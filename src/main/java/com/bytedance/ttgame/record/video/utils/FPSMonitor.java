/*
 * Decides for each received game frame whether capture should keep it, and can retune the capture
 * rate while running. onFrameReceive runs every step in a fixed order. It stores the frame time in
 * a five-slot ring, counts small and big janks, and optionally re-evaluates the capture rate from
 * four section-based FrameRingRatioRecord counters. It then rolls a one-second section that feeds
 * periodic fps events, and last applies the rate and timeout filters. Tuning lives in public
 * static fields filled by parseJSON, while per-instance counters accumulate for sendStatistics,
 * which reportStatistics hands to ErrorReporter.
 */
package com.bytedance.ttgame.record.video.utils;

import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.ttgame.record.video.SettingsManager;
import com.bytedance.ttgame.record.video.VFrameRate;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FPSMonitor {
    /**
     * Lower bound and default for the gap between periodic fps events; see updateReportInterval.
     */
    public static final long MIN_REPORT_INTERVAL_MS = 1000;
    public static final long REPORT_INTERVAL_MS = 5000;

    public static final long SMALL_JANK_INTERVAL_MS = 84; // 5 frame @ 60FPS
    public static final long BIG_JANK_INTERVAL_MS = 125; // 5 frame @ 40FPS

    // private values below
    private static final String TAG = "FPSMonitor";
    private static final int DEFAULT_MIN_FPS = 15;
    private static final int DEFAULT_FPS_STEP = 3;
    private static final long DEFAULT_FPS_CHECK_TIME_RANGE_MS = 5 * 1000;

    // configurable values
    public static int sSlowStartupFps = DEFAULT_FPS_STEP;
    /**
     * Floor for the capture rate when slow start is off, and the level a downgrade clamps to when
     * the next step would fall below it.
     */
    public static int sMinCaptureFps = DEFAULT_MIN_FPS;
    public static int sFpsDowngradeStep = DEFAULT_FPS_STEP;
    public static int sFpsUpgradeStep = DEFAULT_FPS_STEP;


    public static float sDynamicSmallJankAdjustRate = 0.8f;
    public static float sDynamicBigJankAdjustRate = 0.8f;
    public static float sDynamicFpsAdjustRate = 0.8f;

    public static int sDynamicExpectFpsDowngradeThreshold = DEFAULT_FPS_STEP;
    /**
     * A negative value disables upgrading unless slow start is on. With slow start and the default
     * of -1, an upgrade fires whenever the measured rate exceeds the expected game rate minus one.
     */
    public static double sDynamicExpectFpsUpgradeThreshold = -1;
    /**
     * Minimum drop in received frames per second between the two most recent full sections that
     * triggers a downgrade; negatives act as 0.
     */
    public static int sDynamicRingFpsCheckThreshold = 5;
    /**
     * Minimum rise in the small-jank rate, scaled to janks per 600 seconds, between the two most
     * recent full sections that triggers a downgrade; negatives act as 0.
     */
    public static int sDynamicSmallJankCheckThreshold = 40;
    public static int sDynamicBigJankCheckThreshold = 40;
    /**
     * Positive values enable the timeout filter, with the allowed gap set to 1000 / (measured rate
     * - this value) ms; zero or negative leaves timeoutFrameInterval at -1, so the filter stays
     * off.
     */
    public static int sDynamicTimeoutThreshold = -1;

    /**
     * Zero or negative disables the error report made when a downgrade would fall below
     * sMinCaptureFps.
     */
    public static int sStopCaptureThreshold = 0;

    /**
     * Read only when a monitor's records are created, so later changes do not reach existing
     * monitors.
     */
    public static long sDynamicFpsCheckTimeRange = DEFAULT_FPS_CHECK_TIME_RANGE_MS;
    /**
     * Zero disables the jank snapshots in slots 0 to 2 of smallJankCounts and bigJankCounts; a
     * positive value is both the ignored startup window and the section length.
     */
    public static long sJankMonitorSectionDurationMs = 0;
    public static boolean sDynamicRecordFps = false;
    public static boolean sEnableSlowStartFps = false;
    public static boolean sFastAdaptCaptureFps = false;

    /**
     * How many consecutive timed-out frames are dropped before the next one is let through.
     */
    public static int sMaxTimeoutFrameCount = 1;


    private long startTimeMs = 0;
    /**
     * Timestamps of the last five received frames; the newest sits at frameCount % 5 because
     * recordFrame increments frameCount before storing.
     */
    private final long[] frameTimes = new long[5];
    private long frameCount = 0;
    private long acceptedFrameCount = 0;
    private int lastSectionFrameCount = 0;
    private int sectionFrameCount = 0;
    private int lastSectionAcceptedCount = 0;
    private int sectionAcceptedCount = 0;
    private long lastAcceptedFrameTime;
    /**
     * Minimum ms between accepted frames; 0 turns interval filtering off.
     */
    private double frameIntervalLower = -1;
    /**
     * Fast-adapt threshold for the next accepted frame, shortened by how far the last accepted
     * frame overshot; a non-positive value means re-arm from frameIntervalLower.
     */
    private double fastAdaptPendingInterval = -1;
    /**
     * Gap in ms between received frames above which a frame counts as a timeout; stays -1 (off)
     * until updateDynamicFps sets it.
     */
    private double timeoutFrameInterval = -1;
    private int timeoutFrameCount = 0;
    /**
     * Stays -1 when the monitor starts at the GAME_ORIGINAL rate, since updateCaptureFps does not
     * set it on that path.
     */
    private int currentCaptureFps = -1;
    /**
     * Time of the previous received frame, accepted or not; feeds the timeout check.
     */
    private long prevFrameTime;
    private long lastFpsSectionTime;
    private long lastReportTime;
    private long reportIntervalMs;
    private final Map<String, Object> reportParams = new HashMap<>();
    private final VFrameRate frameRate;

    /**
     * Packs three counters in base 1000: units count fps-drop downgrades, thousands count
     * small-jank ones and millions count big-jank ones; sendStatistics splits them back out.
     */
    private long tweakHitCount = 0;
    private int downgradeHitCount = 0;
    private int upgradeHitCount = 0;

    /**
     * All four records share one section length and are rolled together in updateDynamicFps;
     * fpsRecord counts received frames and frameRecord counts accepted ones.
     */
    private final FrameRingRatioRecord fpsRecord = new FrameRingRatioRecord(sDynamicFpsCheckTimeRange);
    private final FrameRingRatioRecord frameRecord = new FrameRingRatioRecord(sDynamicFpsCheckTimeRange);
    private final FrameRingRatioRecord smallJankRecord = new FrameRingRatioRecord(sDynamicFpsCheckTimeRange);
    private final FrameRingRatioRecord bigJankRecord = new FrameRingRatioRecord(sDynamicFpsCheckTimeRange);

    private long jankSectionStartMs = 0;
    // NOTE: [0] total when the ignored startup range ends, [1] and [2] values taken at section updates,
    // [3] total count, [4] count since the last section update
    private final long[] smallJankCounts = new long[5];
    private final long[] bigJankCounts = new long[5];
    /**
     * Received-frame rate of the first complete section, measured only in slow-start mode; when
     * positive it replaces frameRate.expectGameFps as the expected game rate.
     */
    private int measuredStartFps = -1;

    public FPSMonitor(VFrameRate frameRate) {
        // A null frame rate falls back to VFrameRate.FPS_30.
        this.frameRate = frameRate != null ? frameRate : VFrameRate.FPS_30;

        // Slow start opens at sSlowStartupFps and relies on shouldUpgrade to climb toward the
        // configured capture rate.
        if (sEnableSlowStartFps) {
            updateCaptureFps(sSlowStartupFps);
        } else {
            updateCaptureFps(this.frameRate.expectCaptureFPS);
        }

        updateReportInterval(SettingsManager.VideoStatisticsCbIntervalMs);
    }

    public int getStableFPS() {
        return currentCaptureFps;
    }

    /**
     * A negative value disables periodic fps events by making the interval unreachable, 0 selects
     * the 5000 ms default, and a positive value is raised to at least 1000 ms, so 300 becomes
     * 1000.
     */
    private void updateReportInterval(long intervalMs) {
        if (intervalMs < 0) {
            reportIntervalMs = Long.MAX_VALUE;
        } else if (intervalMs == 0) {
            reportIntervalMs = REPORT_INTERVAL_MS;
        } else {
            reportIntervalMs = Math.max(MIN_REPORT_INTERVAL_MS, intervalMs);
        }
    }

    /**
     * Every capture-rate change passes through here. The GAME_ORIGINAL rate turns filtering off.
     * Any other rate is raised to the slow-start rate (slow start on) or sMinCaptureFps (off),
     * stored, and turned into the minimum interval between accepted frames.
     */
    private void updateCaptureFps(int expectCaptureFPS) {
        if (expectCaptureFPS == VFrameRate.GAME_ORIGINAL.expectCaptureFPS) {
            frameIntervalLower = 0;
        } else {
            int slowStartFPS = Math.max(expectCaptureFPS,
                    sEnableSlowStartFps ? sSlowStartupFps : sMinCaptureFps);
            currentCaptureFps = slowStartFPS;

            // Without fast adapt, upAmplitude is added to shorten the interval and absorb jitter,
            // so 30 fps with an amplitude of 2 gives 1000/32 = 31.25 ms. Fast adapt uses 1000/30 =
            // 33.3 ms because it carries overshoot forward instead.
            frameIntervalLower = 1000f / (slowStartFPS + (sFastAdaptCaptureFps ? 0 : frameRate.upAmplitude));

            if (UlienLog.isDebug()) {
                UlienLog.d(TAG, "setting up new CaptureFPS,  mFrameIntervalLower = " + frameIntervalLower
                        + " expectCapture = " + slowStartFPS);
            }
        }
    }

    /**
     * frameInterval is the number of ms since the last accepted frame.
     */
    private boolean shouldCaptureFrame(double frameInterval) {
        if (frameIntervalLower <= 0) {
            return true;
        }
        boolean ret = false;
        // Fast adapt keeps the average rate by deducting overshoot from the next threshold. With a
        // 33.3 ms target, a frame 40 ms after the last accepted one is taken and the next
        // threshold becomes 26.6 ms. A 70 ms gap drives the threshold to -3.4, so the next frame
        // is taken unconditionally and the threshold re-arms at 33.3 ms.
        if (sFastAdaptCaptureFps) {
            if (fastAdaptPendingInterval <= 0) {
                fastAdaptPendingInterval = frameIntervalLower;
                return true;
            }
            double shift = frameInterval - fastAdaptPendingInterval;
            if (shift >= 0) {
                fastAdaptPendingInterval = frameIntervalLower - shift;
            }
            ret = shift >= 0;
        } else {
            ret = frameInterval >= frameIntervalLower;
        }
        return ret;
    }

    private boolean isFrameTimeout(long frameInterval) {
        return timeoutFrameInterval > 0 && frameInterval > timeoutFrameInterval;
    }


    /**
     * Returns whether this frame should be captured. The timestamp is stored first so the jank
     * checks see it. The dynamic-rate update runs before acceptFrame, so a new interval or timeout
     * already applies to this frame.
     */
    public boolean onFrameReceive() {
        long now = nowMillis();
        recordFrame(now);
        updateJankCounts(now);
        updateDynamicFps(now);
        updateFpsSection(now);
        return acceptFrame(now);
    }

    /**
     * Throttled to one event per reportIntervalMs. reportParams is reused, so each event
     * overwrites the same two keys; gameFps is received and captureFps accepted frames over the
     * last one-second section.
     */
    private void reportFps(long now, long gameFps, long captureFps) {
        if (now - lastReportTime >= reportIntervalMs) {
            lastReportTime = now;
            UlienCaptureEvent fpsEvent = UlienCaptureEvent.create(9);
            reportParams.put("capture_fps", captureFps);
            reportParams.put("game_fps", gameFps);
            fpsEvent.data = new JSONObject(reportParams).toString();
            ErrorReporter.getInstance().report(fpsEvent);
        }
    }

    /**
     * The first frame's time anchors the capture span in sendStatistics and the jank startup
     * window.
     */
    private void recordFrame(long now) {
        if (startTimeMs <= 0) {
            startTimeMs = now;
        }
        ++frameCount;
        storeFrameTime(now);
    }

    /**
     * Keeps one-second counts of received and accepted frames, used for reporting and for the
     * accepted-frames gate in updateDynamicFps.
     */
    private void updateFpsSection(long now) {
        if (lastFpsSectionTime <= 0 || lastFpsSectionTime == now) {
            lastFpsSectionTime = now;
        }
        // The frame that triggers the roll is counted in the new section, both here and in
        // acceptFrame, which runs afterwards.
        if (now - lastFpsSectionTime >= 1000) {
            lastFpsSectionTime = now;
            lastSectionFrameCount = sectionFrameCount;
            lastSectionAcceptedCount = sectionAcceptedCount;
            sectionFrameCount = 0;
            sectionAcceptedCount = 0;
            reportFps(now, lastSectionFrameCount, lastSectionAcceptedCount);
        }
        sectionFrameCount += 1;
    }

    /**
     * Both this and storeFrameTime index with the current frameCount, so this returns the time
     * stored for the current frame, the newest in the ring; sendStatistics uses it as the end of
     * the capture span.
     */
    private long getOldestFrameTime() {
        return frameTimes[(int) (frameCount % frameTimes.length)];
    }

    private void storeFrameTime(long now) {
        frameTimes[(int) (frameCount % frameTimes.length)] = now;
    }

    /**
     * Compares the gap since the previous frame with a fixed threshold and with two thirds of the
     * span from frame n-4 to n-1, which is twice their average interval. Frames at 0, 16, 33 and
     * 50 ms, then one at 150 ms, give a 100 ms gap against 33.3 ms: a small jank (above 84) but
     * not a big one (not above 125).
     */
    private boolean isJankFrame(long now, long smallJankOffsetMS) {
        // Five stored frames are needed so slots n-1 and n-4 hold real times.
        if (frameCount < 5) {
            return false;
        }
        long lastFrameTimes = frameTimes[(int) ((frameCount - 1) % frameTimes.length)];
        long offsetTime = now - lastFrameTimes;
        long lastLastFrameTimes = frameTimes[(int) ((frameCount - 4) % frameTimes.length)];

        float avgSpanTime = 2 * (frameTimes[(int) ((frameCount - 1) % frameTimes.length)] - lastLastFrameTimes) / 3.0f;
        return offsetTime > smallJankOffsetMS && offsetTime > avgSpanTime;
    }


    /**
     * Two filters run in turn: the rate filter against the last accepted frame, then the timeout
     * filter against the previous received frame.
     */
    private boolean acceptFrame(long now) {
        boolean ret = true;

        // lastAccepted holds the previous received frame's time, read before prevFrameTime is
        // overwritten.
        long lastAccepted = prevFrameTime;
        prevFrameTime = now;

        // Skipped for the first frame and for frames in the same millisecond as the last accepted
        // one; this filter accepts those frames.
        if (lastAcceptedFrameTime > 0 && lastAcceptedFrameTime != now) {
            if (!shouldCaptureFrame(now - lastAcceptedFrameTime)) {
                ret = false;
            }
        }

        // Only frames that passed the rate filter count toward timeouts. With
        // sMaxTimeoutFrameCount = 1, the first long-gap frame is dropped. The next frame that
        // passes the rate filter is then accepted, either because the count now exceeds the limit
        // or because its gap is normal.
        if (ret && lastAccepted > 0 && now > lastAccepted) {
            if (isFrameTimeout(now - lastAccepted)) {
                timeoutFrameCount++;
                if (timeoutFrameCount <= sMaxTimeoutFrameCount) {
                    ret = false;
                }
            }
        }
        // Only acceptance resets the timeout streak and moves the rate filter's reference point.
        if (ret) {
            timeoutFrameCount = 0;
            lastAcceptedFrameTime = now;
            sectionAcceptedCount++;
            acceptedFrameCount++;
            frameRecord.hit();
        }

        return ret;
    }

    /**
     * The first frame only anchors the jank section. Slots 3 and 4 count every jank; the snapshot
     * slots are kept only when sJankMonitorSectionDurationMs is positive.
     */
    private void updateJankCounts(long now) {
        if (jankSectionStartMs <= 0) {
            jankSectionStartMs = now;
            return;
        }

        if (isJankFrame(now, SMALL_JANK_INTERVAL_MS)) {
            smallJankCounts[3]++;
            smallJankCounts[4]++;
        }

        if (isJankFrame(now, BIG_JANK_INTERVAL_MS)) {
            bigJankCounts[3]++;
            bigJankCounts[4]++;
        }
        if (sJankMonitorSectionDurationMs > 0) {
            // if not exceeding the ignored startup range
            if (now - startTimeMs <= sJankMonitorSectionDurationMs) {
                // During the startup window slot 0 follows the running total, so once the window
                // ends it holds the janks seen inside it.
                smallJankCounts[FrameRingRatioRecord.INDEX_OLDEST] =
                        smallJankCounts[3];
                bigJankCounts[FrameRingRatioRecord.INDEX_OLDEST] =
                        bigJankCounts[3];
            }
            // calc section after a section duration
            else if (now - jankSectionStartMs >= sJankMonitorSectionDurationMs) {
                jankSectionStartMs = now;
                // Slot 2 takes the total as it stood at the previous update, because slot 4 counts
                // only since then; slot 1 keeps slot 2's former value. At the first update slot 4
                // has counted from the first frame, so slot 2 becomes 0.
                if (smallJankCounts[3]
                        - smallJankCounts[4] >= 0) {
                    smallJankCounts[FrameRingRatioRecord.INDEX_PREVIOUS] =
                            smallJankCounts[FrameRingRatioRecord.INDEX_CURRENT];
                    smallJankCounts[FrameRingRatioRecord.INDEX_CURRENT] =
                            smallJankCounts[3]
                                    - smallJankCounts[4];
                }
                if (bigJankCounts[3]
                        - bigJankCounts[4] >= 0) {
                    bigJankCounts[FrameRingRatioRecord.INDEX_PREVIOUS] =
                            bigJankCounts[FrameRingRatioRecord.INDEX_CURRENT];
                    bigJankCounts[FrameRingRatioRecord.INDEX_CURRENT] =
                            bigJankCounts[3]
                                    - bigJankCounts[4];
                }
                // Reset after both snapshots so the next section counts from here.
                bigJankCounts[4] = 0;
                smallJankCounts[4] = 0;
            }
        }
    }

    /**
     * Runs only with dynamic fps on. The four records roll together because they share a section
     * length and start on the same frame. A decision is made only on a roll frame, once two full
     * sections exist and the last one-second section had accepted frames.
     */
    private void updateDynamicFps(long now) {
        if (!sDynamicRecordFps) {
            return;
        }

        boolean frameCountUpdated = fpsRecord.checkIfUpdateSection(now);
        boolean frameAcceptCountUpdated = frameRecord.checkIfUpdateSection(now);
        boolean smallJankCountUpdated = smallJankRecord.checkIfUpdateSection(now);
        boolean bigJankRecordUpdated = bigJankRecord.checkIfUpdateSection(now);
        boolean updated = frameCountUpdated | frameAcceptCountUpdated | smallJankCountUpdated | bigJankRecordUpdated;


        // Slow start measures the game rate once, from the first full section; a zero result is
        // measured again on later frames.
        if (sEnableSlowStartFps && fpsRecord.getPastSectionsCount() >= 2
                && measuredStartFps <= 0) {
            measuredStartFps = (int) fpsRecord
                    .getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS);
        }

        // The jank and frame hits land after the roll, so this frame counts in the new section.
        if (isJankFrame(now, SMALL_JANK_INTERVAL_MS)) {
            smallJankRecord.hit();
        }
        if (isJankFrame(now, BIG_JANK_INTERVAL_MS)) {
            bigJankRecord.hit();
        }

        fpsRecord.hit();
        if (updated && fpsRecord.getPastSectionsCount() >= 2
                && lastSectionAcceptedCount > 0) {
            // With 60 fps in the previous section and a threshold of 10, gaps up to 1000/50 = 20
            // ms are allowed. If the rate does not exceed the threshold, the interval becomes
            // infinite or negative and no frame times out.
            if (sDynamicTimeoutThreshold > 0) {
                // Recompute the timeout interval from the last section's frame rate
                timeoutFrameInterval = 1000f / (fpsRecord.getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS)
                        - sDynamicTimeoutThreshold);
            }
            // Downgrades take precedence; an upgrade is considered only when no downgrade
            // condition fires.
            if (shouldDowngrade()) {
                // If FPS drops or too much jank, scale down capture fps
                int downgradeFPS = nextCaptureFps(true);
                // Below the floor, the code reports an error if the game falls short of its
                // expected rate by more than sStopCaptureThreshold. Otherwise it clamps to
                // sMinCaptureFps if still above it, and if not, the rate stays as is.
                if (downgradeFPS < sMinCaptureFps) {
                    if (getExpectGameFps() > 0 && sStopCaptureThreshold > 0
                            && getExpectGameFps()
                            - fpsRecord.getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS)
                            > sStopCaptureThreshold) {
                        // Game FPS too far below expectation: report an error
                        UlienCaptureError error = UlienCaptureError.
                                create(107, fpsRecord.toString());
                        ErrorReporter.getInstance().report(error);
                    } else if (currentCaptureFps > sMinCaptureFps) {
                        // Otherwise clamp downward fps at min
                        updateCaptureFps(sMinCaptureFps);
                    }
                } else {
                    updateCaptureFps(downgradeFPS);
                }
            } else if (shouldUpgrade()) {
                // If FPS OK, scale up capture fps
                int upgradeFPS = nextCaptureFps(false);
                updateCaptureFps(upgradeFPS);
            }
        }
    }

    /**
     * Once positive, the slow-start measurement replaces the configured expected game rate in the
     * downgrade and upgrade checks and in the statistics.
     */
    private int getExpectGameFps() {
        if (sEnableSlowStartFps && measuredStartFps > 0) {
            return measuredStartFps;
        }
        return frameRate.expectGameFps;
    }

    /**
     * A downgrade below what the game delivered jumps under the measured rate: at 30 with 22
     * measured and a step of 3 it gives 19, while at 20 with 25 measured it gives 17. An upgrade
     * adds the step but stops at the configured capture rate, so 24 becomes 27 and 29 becomes 30.
     * updateCaptureFps still applies its floor.
     */
    private int nextCaptureFps(boolean downGrade) {
        if (downGrade) {
            double lastSecondFps = fpsRecord.getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS);
            if (currentCaptureFps > lastSecondFps && lastSecondFps > 0) {
                return (int) lastSecondFps - sFpsDowngradeStep;
            }
            return currentCaptureFps - sFpsDowngradeStep;
        } else {
            return Math.min(currentCaptureFps + sFpsUpgradeStep, frameRate.expectCaptureFPS);
        }
    }

    /**
     * Upgrades when the previous section's received rate beats the expected game rate by more than
     * the threshold and the capture rate is still below its configured target.
     */
    private boolean shouldUpgrade() {
        if (sDynamicExpectFpsUpgradeThreshold < 0 && !sEnableSlowStartFps) {
            return false;
        }
        double lastSecondFps = fpsRecord.getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS);

        double expectFps = getExpectGameFps();
        if (expectFps > 0) {
            double diff = lastSecondFps - expectFps;
            if (UlienLog.isDebug()) {
                UlienLog.d(TAG, "checking should upgrade, expect = "
                        + expectFps + ",diff =  " + diff);
            }

            if (diff > sDynamicExpectFpsUpgradeThreshold) {
                if (UlienLog.isDebug()) {
                    UlienLog.d(TAG, "game FPS higher than expect " + diff);
                }
                if (currentCaptureFps >= frameRate.expectCaptureFPS) {
                    if (UlienLog.isDebug()) {
                        UlienLog.d(TAG, "too high " + diff + " but unable to upgrade");
                    }
                    return false;
                }
                upgradeHitCount++;
                return true;
            }
        }
        return false;
    }

    /**
     * Four checks run in order and the first that fires wins. They are a shortfall against the
     * expected game rate (counted in downgradeHitCount), a drop between the two full sections, a
     * rise in the small-jank rate, and a rise in the big-jank rate; the last three each count in
     * their own digit of tweakHitCount.
     */
    private boolean shouldDowngrade() {
        double lastSecondFps = fpsRecord.getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS);

        boolean ret = false;
        boolean fpsTweak = false;
        double lastButOneSecondFps = fpsRecord.getCountPerSecondIn(FrameRingRatioRecord.INDEX_OLDEST);
        // The drop check is skipped when the previous section saw no frames.
        if (lastSecondFps > 0) {
            double lastFpsOffset = lastButOneSecondFps - lastSecondFps;
            fpsTweak = lastFpsOffset > Math.max(sDynamicRingFpsCheckThreshold, 0);
        }
        double expectFps = getExpectGameFps();
        if (expectFps > 0) {
            double diff = expectFps - lastSecondFps;
            if (UlienLog.isDebug()) {
                UlienLog.d(TAG, "checking should downgrade, expect = "
                        + expectFps + ", diff =  " + diff);
            }

            if (diff > sDynamicExpectFpsDowngradeThreshold) {
                if (UlienLog.isDebug()) {
                    UlienLog.d(TAG, "game FPS lower than expect " + diff);
                }
                ret = true;
                downgradeHitCount++;
            }
        }

        if (!ret && fpsTweak) {
            if (UlienLog.isDebug()) {
                UlienLog.d(TAG, "game FPS lower than previous");
            }
            ret = true;
            tweakHitCount++;
        }

        if (!ret) {
            // Rates are scaled to janks per 600 seconds. With 5 s sections, 2 small janks in the
            // older section (240) and 4 in the newer one (480) give a rise of 240, which exceeds
            // the default threshold of 40.
            double offset = (double) (smallJankRecord.getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS)
                    * 600.0f) - smallJankRecord
                    .getCountPerSecondIn(FrameRingRatioRecord.INDEX_OLDEST) * 600.0f;
            boolean smallJank = offset > Math.max(sDynamicSmallJankCheckThreshold, 0);
            if (smallJank) {
                if (UlienLog.isDebug()) {
                    UlienLog.d(TAG, "game Small jank greater");
                }
                ret = true;
                tweakHitCount += 1000;
            }
        }
        if (!ret) {
            double offset = (double) (bigJankRecord
                    .getCountPerSecondIn(FrameRingRatioRecord.INDEX_PREVIOUS)
                    * 600.0f) - bigJankRecord
                    .getCountPerSecondIn(FrameRingRatioRecord.INDEX_OLDEST) * 600.0f;
            boolean bigJankTweak = offset > Math.max(sDynamicBigJankCheckThreshold, 0);
            if (bigJankTweak) {
                if (UlienLog.isDebug()) {
                    UlienLog.d(TAG, "game Big jank greater");
                }
                ret = true;
                tweakHitCount += 1000 * 1000;
            }
        }
        return ret;
    }

    /**
     * Set only by downgrades from a section-to-section fps drop or a jank rise; shortfall-driven
     * downgrades do not count.
     */
    public boolean hasTweakCaptureFPS() {
        return tweakHitCount != 0;
    }

    public void reportStatistics() {
        ErrorReporter.getInstance().execute(this::sendStatistics);
    }

    private void sendStatistics() {
        try {
            // Span from the first to the newest received frame, in seconds; gameFPS divides all
            // received frames by it, so 3000 frames over 60 s gives 50.
            double captureSpanSeconds = (getOldestFrameTime() - startTimeMs)
                    * 1.0f / 1000;
            // Time from the end of the ignored startup window to the latest jank section start.
            // With sJankMonitorSectionDurationMs at 0, both times come from the first frame, so
            // the span is 0 and the _2 jank metrics report 0.
            double gameTimeSpanSeconds = (jankSectionStartMs - startTimeMs - sJankMonitorSectionDurationMs) * 1.0f / 1000;

            double gameFPS = 0;
            if (captureSpanSeconds > 0) {
                gameFPS = frameCount * 1.0f / captureSpanSeconds;
            }
            double lastButOneSeconds = fpsRecord
                    .getCountPerSecondIn(FrameRingRatioRecord.INDEX_OLDEST);

            // The three hit digits are unpacked from tweakHitCount, and the nor_ metrics scale
            // jank counts to janks per 600 seconds of span.
            EventReporter.newEvent("ulien_video_capture_fps")
                    .putCategory("use_dynamic_fps", sDynamicRecordFps)
                    .putCategory("fast_adapt_frame", sFastAdaptCaptureFps)
                    .putCategory("slow_startup", sEnableSlowStartFps)
                    .putCategory("is_single_codec_enable", SettingsManager.isEnableSingleProcessCodec())
                    .putMetric("dy_fps_hit_0", tweakHitCount % 1000)
                    .putMetric("dy_fps_hit_1", tweakHitCount / 1000 % 1000)
                    .putMetric("dy_fps_hit_2", tweakHitCount / (1000 * 1000))
                    .putMetric("dy_fps_hit_downgrade", downgradeHitCount)
                    .putMetric("dy_fps_hit_upgrade", upgradeHitCount)
                    .putMetric("duration", captureSpanSeconds > 0 ? captureSpanSeconds : 0)
                    .putMetric("capture_fps", captureSpanSeconds > 0 ? acceptedFrameCount * 1.0f / captureSpanSeconds
                            : 0)
                    // received frames per second
                    .putMetric("game_fps", gameFPS)
                    .putMetric("last_but_one_game_fps", lastButOneSeconds)
                    .putMetric("expect_game_fps", getExpectGameFps())
                    .putMetric("origin_expect_capture_fps", frameRate.expectCaptureFPS)
                    .putMetric("now_expect_capture_fps", currentCaptureFps)
                    .putMetric("gap_to_expect_game_fps", getExpectGameFps() - gameFPS)
                    .putMetric("game_small_jank_0", smallJankCounts[0])
                    .putMetric("game_small_jank_1", smallJankCounts[1])
                    .putMetric("game_small_jank_2", smallJankCounts[2])
                    .putMetric("game_small_jank", smallJankCounts[3])
                    .putMetric("game_big_jank_0", bigJankCounts[0])
                    .putMetric("game_big_jank_1", bigJankCounts[1])
                    .putMetric("game_big_jank_2", bigJankCounts[2])
                    .putMetric("game_big_jank", bigJankCounts[3])
                    .putMetric("nor_game_small_jank", captureSpanSeconds > 0 ?
                            smallJankCounts[3]
                                    * 600.0f / captureSpanSeconds : 0)
                    .putMetric("nor_game_small_jank_2",
                            gameTimeSpanSeconds > 0 ?
                                    smallJankCounts[FrameRingRatioRecord.INDEX_CURRENT]
                                            * 600.0f / gameTimeSpanSeconds : 0)
                    .putMetric("nor_game_big_jank", captureSpanSeconds > 0 ?
                            bigJankCounts[3]
                                    * 600.0f / captureSpanSeconds : 0)
                    .putMetric("nor_game_big_jank_2", gameTimeSpanSeconds > 0
                            ? bigJankCounts[FrameRingRatioRecord.INDEX_CURRENT]
                            * 600.0f / gameTimeSpanSeconds : 0)
                    .putMetric("game_ignore_section_duration_ms", sJankMonitorSectionDurationMs)
                    .send();
        } catch (Throwable e) {
            // Any failure while building or sending the event is caught here, so it does not
            // propagate into the executor.
            e.printStackTrace();
        }
    }

    private static long nowMillis() {
        // System.nanoTime is monotonic but has no fixed origin, so these values are only
        // meaningful as differences; the class's <= 0 checks treat 0 as unset.
        return System.nanoTime() / 1000000;
    }

    /**
     * Each opt call defaults to the current value, so a missing key leaves a setting unchanged and
     * repeated calls layer on each other. Call this before creating a monitor, since the section
     * length and slow-start flag are read at construction.
     */
    public static void parseJSON(JSONObject config) {
        try {
            sJankMonitorSectionDurationMs = config.optLong("jank_ignore_section_duration_ms", sJankMonitorSectionDurationMs);
            // This key and enable_slow_startup_fps are read as integers where 1 means on;
            // fast_adapt_capture_fps is read as a JSON boolean.
            sDynamicRecordFps = config.optInt("screen_record_dymanic_fps", sDynamicRecordFps
                    ? 1 : 0) == 1;
            sEnableSlowStartFps = config.optInt("enable_slow_startup_fps",
                    sEnableSlowStartFps ? 1 : 0) == 1;
            sSlowStartupFps = config.optInt("slow_start_up_fps", sSlowStartupFps);
            sFastAdaptCaptureFps = config.optBoolean("fast_adapt_capture_fps", sFastAdaptCaptureFps);
            sMinCaptureFps = config.optInt("dymanic_min_capture_fps", sMinCaptureFps);

            // The tuning keys below are read only when dynamic fps is on after the assignments
            // above.
            if (sDynamicRecordFps) {
                sDynamicFpsCheckTimeRange = config.optLong("dymanic_fps_check_time_range", sDynamicFpsCheckTimeRange);

                sDynamicRingFpsCheckThreshold = config.optInt("dymanic_ring_fps_check_threshold", sDynamicRingFpsCheckThreshold);
                sDynamicExpectFpsDowngradeThreshold = config.optInt("dymanic_expect_fps_downgrade_threshold", sDynamicExpectFpsDowngradeThreshold);
                sDynamicExpectFpsUpgradeThreshold = config.optDouble("dymanic_expect_fps_upgrade_threshold", sDynamicExpectFpsUpgradeThreshold);
                sDynamicTimeoutThreshold = config.optInt("dymanic_timeout_threshold", sDynamicTimeoutThreshold);


                sFpsDowngradeStep = config.optInt("fps_downgrade_step", sFpsDowngradeStep);
                sFpsUpgradeStep = config.optInt("fps_upgrade_step", sFpsUpgradeStep);

                sStopCaptureThreshold = config.optInt("stop_capture_threshold", sStopCaptureThreshold);

                sDynamicBigJankCheckThreshold = config.optInt("dymanic_bigJank_check_threshold", sDynamicBigJankCheckThreshold);
                sDynamicSmallJankCheckThreshold = config.optInt("dymanic_smallJank_check_threshold", sDynamicSmallJankCheckThreshold);

                sDynamicSmallJankAdjustRate = (float) config.optDouble("dymanic_smallJank_adjust_rate", sDynamicSmallJankAdjustRate);
                sDynamicBigJankAdjustRate = (float) config.optDouble("dymanic_bigJank_adjust_rate", sDynamicBigJankAdjustRate);

                sDynamicFpsAdjustRate = (float) config.optDouble("dymanic_fps_adjust_rate", sDynamicFpsAdjustRate);
            }
            if (UlienLog.isDebug()) {
                UlienLog.d(TAG, "sIgnoreJankSectionDurationMs:" + sJankMonitorSectionDurationMs
                        + ", sDynamicRecordFps:" + sDynamicRecordFps
                        + ", sEnableSlowStartFps:" + sEnableSlowStartFps
                        + ", sSlowStartupFps:" + sSlowStartupFps
                        + ", sMinCaptureFps:" + sMinCaptureFps
                        + ", sDynamicFpsCheckTimeRange:" + sDynamicFpsCheckTimeRange
                        + ", sDynamicRingFpsCheckThreshold:" + sDynamicRingFpsCheckThreshold
                        + ", sDynamicExpectFpsDowngradeThreshold:" + sDynamicExpectFpsDowngradeThreshold
                        + ", sDynamicExpectFpsUpgradeThreshold:" + sDynamicExpectFpsUpgradeThreshold
                        + ", sFpsDowngradeStep:" + sFpsDowngradeStep
                        + ", sFpsUpgradeStep:" + sFpsUpgradeStep
                        + ", sStopCaptureThreshold:" + sStopCaptureThreshold
                        + ", sDynamicBigJankCheckThreshold:" + sDynamicBigJankCheckThreshold
                        + ", sDynamicSmallJankCheckThreshold:" + sDynamicSmallJankCheckThreshold
                        + ", sDynamicSmallJankAdjustRate:" + sDynamicSmallJankAdjustRate
                        + ", sDynamicBigJankAdjustRate:" + sDynamicBigJankAdjustRate
                        + ", sDynamicFpsAdjustRate:" + sDynamicFpsAdjustRate
                        + ", sFastAdaptCaptureFps:" + sFastAdaptCaptureFps
                        + ", sDynamicTimeoutThreshold:" + sDynamicTimeoutThreshold
                );
            }
        } catch (Exception e) {
            // A thrown exception leaves the settings assigned before it in place and logs its
            // message.
            UlienLog.e(TAG, e.getMessage());
        }
    }

}
