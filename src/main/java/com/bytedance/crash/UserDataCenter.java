package com.bytedance.crash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a monitor adds to its crash reports and whom it tells: user data by crash type, custom
 * params, callbacks and the crash filter. Data and callbacks given for ALL apply to every type.
 */
public class UserDataCenter {

    /**
     * Concurrent maps and copy-on-write lists: app threads register while a crash or an ANR reads.
     */
    private final Map<CrashType, List<AttachUserData>> userData = new ConcurrentHashMap<>();
    private final Map<String, String> customParams = new ConcurrentHashMap<>();
    private final Map<Integer, String> params = new ConcurrentHashMap<>();
    private final Map<CrashType, List<ICrashCallback>> crashCallbacks = new ConcurrentHashMap<>();
    private final Map<CrashType, List<CrashInfoCallback>> crashInfoCallbacks = new ConcurrentHashMap<>();
    private final List<IOOMCallback> oomCallbacks = new CopyOnWriteArrayList<>();
    private final List<IANRCallback> anrCallbacks = new CopyOnWriteArrayList<>();
    private final List<IPreANRCallback> preAnrCallbacks = new CopyOnWriteArrayList<>();
    private volatile IAnrUploadCallback anrUploadCallback;
    private volatile ICrashFilter crashFilter;

    /**
     * Null items and types are dropped. Double-checked: a type's list is made once under the map's
     * lock, so two threads adding its first items cannot each put a list and lose one's item.
     */
    private static <T> void add(Map<CrashType, List<T>> map, CrashType type, T item) {
        if (item == null || type == null) {
            return;
        }
        List<T> list = map.get(type);
        if (list == null) {
            synchronized (map) {
                list = map.get(type);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    map.put(type, list);
                }
            }
        }
        // Added outside the lock; the copy-on-write list takes concurrent adds itself.
        list.add(item);
    }

    /**
     * A new list each call, ALL's entries first, then the type's own; for ALL they are not
     * doubled. Example: a for ALL and b for JAVA give [a, b] for JAVA and [a] for GAME.
     */
    private static <T> List<T> forType(Map<CrashType, List<T>> map, CrashType type) {
        List<T> out = new ArrayList<>();
        List<T> all = map.get(CrashType.ALL);
        if (all != null) {
            out.addAll(all);
        }
        List<T> own = type == CrashType.ALL ? null : map.get(type);
        if (own != null) {
            out.addAll(own);
        }
        return out;
    }

    public void addUserData(AttachUserData data, CrashType type) {
        add(userData, type, data);
    }

    public void addUserDataForType(CrashType type, AttachUserData data) {
        add(userData, type, data);
    }

    /**
     * The data of every source for this type, later sources winning; a source that throws is
     * left out.
     */
    public Map<String, String> getUserData(CrashType type) {
        Map<String, String> out = new HashMap<>();
        for (AttachUserData data : forType(userData, type)) {
            try {
                // Each source is asked with the requested type, even one registered for ALL. ALL's
                // sources come first, so a type's own source wins on a shared key.
                Map<? extends String, ? extends String> map = data.getUserData(type);
                if (map != null) {
                    for (Map.Entry<? extends String, ? extends String> e : map.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            out.put(e.getKey(), e.getValue());
                        }
                    }
                }
            } catch (Throwable ignored) {
                // user data must not stop the report
            }
        }
        return out;
    }

    public void addCustomParams(Map<? extends String, ? extends String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<? extends String, ? extends String> e : map.entrySet()) {
            addCustomParam(e.getKey(), e.getValue());
        }
    }

    /**
     * ConcurrentHashMap rejects null keys and values, hence the check.
     */
    public void addCustomParam(String key, String value) {
        if (key != null && value != null) {
            customParams.put(key, value);
        }
    }

    public void putCustomParam(String key, String value) {
        addCustomParam(key, value);
    }

    /**
     * ConcurrentHashMap.remove throws on a null key.
     */
    public void removeCustomParam(String key) {
        if (key != null) {
            customParams.remove(key);
        }
    }

    /**
     * A read-only live view, not a copy: later changes show through, and iterating it while others
     * write does not throw.
     */
    public Map<String, String> getCustomParams() {
        return Collections.unmodifiableMap(customParams);
    }

    public void putParam(int key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void addCrashCallback(ICrashCallback callback, CrashType type) {
        add(crashCallbacks, type, callback);
    }

    /**
     * Only the type's own list is searched, so a callback added for ALL stays. A null type throws,
     * as ConcurrentHashMap.get rejects a null key.
     */
    public void removeCrashCallback(ICrashCallback callback, CrashType type) {
        List<ICrashCallback> list = crashCallbacks.get(type);
        if (list != null) {
            // Removes one registration; a callback added twice is still told once.
            list.remove(callback);
        }
    }

    public List<ICrashCallback> getCrashCallbacks(CrashType type) {
        return forType(crashCallbacks, type);
    }

    public void addCrashInfoCallback(CrashInfoCallback callback, CrashType type) {
        add(crashInfoCallbacks, type, callback);
    }

    public void addOOMCallback(IOOMCallback callback) {
        if (callback != null) {
            oomCallbacks.add(callback);
        }
    }

    public void removeOOMCallback(IOOMCallback callback) {
        // Removes the first registration only; clearOOMCallback removes them all.
        oomCallbacks.remove(callback);
    }

    /**
     * Removes every registration of this callback.
     */
    public void clearOOMCallback(IOOMCallback callback) {
        oomCallbacks.removeAll(Collections.singleton(callback));
    }

    /**
     * Makes this callback the only one.
     */
    public void setOOMCallback(IOOMCallback callback) {
        // Not atomic: between clear and add another thread can see no callback or add its own. A
        // null callback leaves none.
        oomCallbacks.clear();
        addOOMCallback(callback);
    }

    public void addANRCallback(IANRCallback callback) {
        if (callback != null) {
            anrCallbacks.add(callback);
        }
    }

    public void addPreANRCallback(IPreANRCallback callback) {
        if (callback != null) {
            preAnrCallbacks.add(callback);
        }
    }

    public void removePreANRCallback(IPreANRCallback callback) {
        preAnrCallbacks.remove(callback);
    }

    public void setAnrUploadCallback(IAnrUploadCallback callback) {
        anrUploadCallback = callback;
    }

    /**
     * The live list, not a copy: iterating it walks a snapshot, but adding or removing through it
     * changes the registrations.
     */
    public List<IPreANRCallback> getPreAnrCallbacks() {
        return preAnrCallbacks;
    }

    public List<IAnrUploadCallback> getAnrUploadCallbacks() {
        // Read once, so the null check and the list see the same callback; the list holds at most
        // one.
        IAnrUploadCallback callback = anrUploadCallback;
        return callback == null ? Collections.<IAnrUploadCallback>emptyList() : Collections.singletonList(callback);
    }

    public void setCrashFilter(ICrashFilter filter) {
        crashFilter = filter;
    }

    public ICrashFilter getCrashFilter() {
        return crashFilter;
    }
}
