/*
 * Stores values in a shared map under fresh string keys made from System.nanoTime, incrementing
 * the number until no entry uses it, and removes them by key; both operations lock on the map
 * itself.
 */
package com.bytedance.game.replay.preview;

import java.util.Map;

public class MapUtil {
    public static <T> String putValue(Map<String, T> map, T t) {
        String key;
        synchronized (map) {
            long nanoTime = System.nanoTime();
            while (map.containsKey(Long.toString(nanoTime))) {
                nanoTime++;
            }
            key = Long.toString(nanoTime);
            map.put(key, t);
        }
        return key;
    }

    public static <K, V> V removeValue(Map<K, V> map, K k) {
        V remove;
        synchronized (map) {
            remove = map.remove(k);
        }
        return remove;
    }
}
