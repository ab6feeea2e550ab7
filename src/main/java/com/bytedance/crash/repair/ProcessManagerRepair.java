/*
 * On Android 6 only, swaps the platform ProcessManager's processReferences map for a
 * ConcurrentHashMap copy through reflection, then marks the repair on the current crash monitor;
 * any failure is swallowed and leaves the map untouched.
 */
package com.bytedance.crash.repair;

import android.os.Build;

import com.bytedance.crash.monitor.CrashMonitor;
import com.bytedance.crash.monitor.MonitorHolder;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessManagerRepair {
    public static void repairProcessReferences() {
        try {
            // Only API level 23 is patched; every other level returns without touching anything.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) { // android 6
                // 通过反射去获得ProcessManager对象
                Class<?> clazz = Class.forName("java.lang.ProcessManager");
                Method getInstance = clazz.getDeclaredMethod("getInstance");
                // getInstance is static, so the receiver passed to invoke is ignored.
                Object processManager = getInstance.invoke(clazz);
                //把ProcessManager中的processReferences替换为ConcurrentHashMap
                Field processReferencesField = clazz.getDeclaredField("processReferences");
                processReferencesField.setAccessible(true);
                //noinspection unchecked
                Map<Integer, Reference<Process>> processReferences = (Map<Integer, Reference<Process>>) processReferencesField.get(processManager);

                // Copying the old entries keeps processes already tracked; ConcurrentHashMap
                // iterators never throw ConcurrentModificationException under concurrent updates.
                processReferencesField.set(processManager, new ConcurrentHashMap<Integer, Reference<Process>>(processReferences));
                CrashMonitor monitor = MonitorHolder.get();
                if(monitor != null) {
                    // Reached only after the swap succeeded, so the flag means the patch is live.
                    monitor.put("enable_process_repair", "1");
                }
            }
        } catch (Throwable e) {

        }
    }
}
