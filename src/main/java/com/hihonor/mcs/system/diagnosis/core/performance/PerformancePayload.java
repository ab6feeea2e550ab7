/*
 * Carries performance metric records grouped into four typed lists: startup-slow, skipped-frame,
 * animation-jank and fling-jank. Each list starts empty. The getters hand out the stored list
 * itself, so callers can add records in place. The setters replace a whole list with the given
 * ArrayList. Being Serializable, the payload brings every list with it, so each stored metric must
 * be serializable as well.
 */
package com.hihonor.mcs.system.diagnosis.core.performance;

import com.hihonor.mcs.system.diagnosis.core.BasePayload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 性能数据专用载体，继承自BasePayload
 *
 */
public class PerformancePayload extends BasePayload implements Serializable {
    /**
     * Fixed serialization id for this payload. Changing it breaks reading data serialized earlier.
     */
    private static final long serialVersionUID = 8704899546781516578L;

    /**
     * Each list starts empty, so a new payload returns empty lists rather than null.
     */
    private List<AppStartupSlowMetric> appStartupSlowMetrics = new ArrayList<>();

    private List<AppSkipFrameMetric> appSkipFrameMetrics = new ArrayList<>();

    private List<AnimationJankFrameMetric> animationJankFrameMetrics = new ArrayList<>();

    private List<FlingJankFrameMetric> flingJankFrameMetrics = new ArrayList<>();

    /**
     * getAnimationJankFrameMetrics
     *
     * @return List<AnimationJankFrameMetric>
     */
    public List<AnimationJankFrameMetric> getAnimationJankFrameMetrics() {
        // The live list is returned, not a copy. Changes through it change this payload.
        return animationJankFrameMetrics;
    }

    /**
     * getAppSkipFrameMetrics
     *
     * @return List<AppSkipFrameMetric>
     */
    public List<AppSkipFrameMetric> getAppSkipFrameMetrics() {
        return appSkipFrameMetrics;
    }

    /**
     * getAppStartupSlowMetrics
     *
     * @return List<AppStartupSlowMetric>
     */
    public List<AppStartupSlowMetric> getAppStartupSlowMetrics() {
        return appStartupSlowMetrics;
    }

    /**
     * getFlingJankFrameMetrics
     *
     * @return List<FlingJankFrameMetric>
     */
    public List<FlingJankFrameMetric> getFlingJankFrameMetrics() {
        return flingJankFrameMetrics;
    }

    /**
     * setAnimationJankFrameMetrics
     *
     * @param AnimationJankFrameMetrics AnimationJankFrame Metrics
     */
    public void setAnimationJankFrameMetrics(
            ArrayList<AnimationJankFrameMetric> AnimationJankFrameMetrics) {
        // The reference is stored as given. A null argument replaces the list with null, and later
        // getter calls then return null.
        this.animationJankFrameMetrics = AnimationJankFrameMetrics;
    }

    /**
     * setAppSkipFrameMetrics
     *
     * @param appSkipFrameMetrics AppSkipFrame Metrics
     */
    public void setAppSkipFrameMetrics(ArrayList<AppSkipFrameMetric> appSkipFrameMetrics) {
        this.appSkipFrameMetrics = appSkipFrameMetrics;
    }

    /**
     * setAppStartupSlowMetrics
     *
     * @param appStartupSlowMetrics AppStartupSlow Metrics
     */
    public void setAppStartupSlowMetrics(ArrayList<AppStartupSlowMetric> appStartupSlowMetrics) {
        // The setters accept only ArrayList, while the getters return the wider List type.
        this.appStartupSlowMetrics = appStartupSlowMetrics;
    }

    /**
     * setFlingJankFrameMetrics
     *
     * @param FlingJankFrameMetrics FlingJankFrame Metrics
     */
    public void setFlingJankFrameMetrics(ArrayList<FlingJankFrameMetric> FlingJankFrameMetrics) {
        this.flingJankFrameMetrics = FlingJankFrameMetrics;
    }
}
