package com.bytedance.crash.dumper;

import android.os.Debug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the process's memory figures at crash time to a report, under "memory_info".
 */
public final class MemoryInfo {

    private MemoryInfo() {
    }

    public static void put(JSONObject json) {
        try {
            Runtime runtime = Runtime.getRuntime();
            JSONObject memory = new JSONObject();
            // Runtime gives the Java heap in bytes; total minus free is the part in use. The
            // native figures from Debug are also in bytes.
            memory.put("java_max", runtime.maxMemory());
            memory.put("java_total", runtime.totalMemory());
            memory.put("java_free", runtime.freeMemory());
            memory.put("native_heap_size", Debug.getNativeHeapSize());
            memory.put("native_heap_allocated", Debug.getNativeHeapAllocatedSize());
            // Replaces any memory_info already in the report.
            json.put("memory_info", memory);
        } catch (JSONException ignored) {
            // the figures are whole numbers
        }
    }
}
