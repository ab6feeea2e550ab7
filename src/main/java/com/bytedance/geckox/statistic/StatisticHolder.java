package com.bytedance.geckox.statistic;

import com.bytedance.geckox.statistic.model.ChannelStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container for channel statistics, one holder per id.
 */
class StatisticHolder {

    /**
     * Holders are added but never removed, so each id's holder lives as long as the class.
     */
    private static final Map<Long, StatisticHolder> instances = new HashMap<>();

    private final Map<String, ChannelStatistic> statsByKey = new HashMap<>();

    /**
     * Get or create a {@link StatisticHolder} for the given id.
     */
    static StatisticHolder forId(long identity) {
        // Locks the map so concurrent callers asking for the same id get the same holder.
        synchronized (instances) {
            StatisticHolder holder = instances.get(identity);
            if (holder == null) {
                holder = new StatisticHolder();
                instances.put(identity, holder);
            }
            return holder;
        }
    }

    /**
     * Get or create a {@link ChannelStatistic} for the given key.
     */
    ChannelStatistic getStat(String key) {
        // Locks per holder, so two threads asking for a new key share one statistic.
        synchronized (statsByKey) {
            ChannelStatistic stat = statsByKey.get(key);
            if (stat == null) {
                stat = new ChannelStatistic();
                statsByKey.put(key, stat);
            }
            return stat;
        }
    }

    /**
     * Snapshot of all channel statistics.
     */
    List<ChannelStatistic> getAllStats() {
        synchronized (statsByKey) {
            // Copies the values so callers can iterate without the lock. The statistic objects
            // themselves are still shared.
            return new ArrayList<>(statsByKey.values());
        }
    }
}
