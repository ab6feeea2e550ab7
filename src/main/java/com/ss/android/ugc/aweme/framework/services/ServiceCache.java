/*
 * Holds process-wide lookup tables for service instances, instance sets and descriptors, keyed by
 * name. getByName goes through descriptors, which build the instance themselves. get and getSet
 * read the instance maps; on a miss they mark the type's name as missing, so a repeated miss under
 * that name skips the recording step. Every map is concurrent or synchronized, so lookups from any
 * thread share the same tables.
 */
package com.ss.android.ugc.aweme.framework.services;

import com.ss.android.ugc.aweme.framework.services.annotation.ServiceDescriptor;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceCache {
 
    /**
     * Single instances by name, read by get.
     */
    private Map<String, Object> instances = new ConcurrentHashMap<>();
 
    final Set<String> initializedNames = Collections.synchronizedSet(new HashSet<>());
 
    /**
     * Names already seen missing; the value 1 is only a marker, since only the keys are checked.
     */
    final Map<String, Integer> missingInstanceNames = new ConcurrentHashMap<>(50);
 
    private Map<String, Set<Object>> instanceSets = new ConcurrentHashMap<>();
 
    final Set<String> initializedSetNames = Collections.synchronizedSet(new HashSet<>());
 
    final Map<String, Integer> missingSetNames = new ConcurrentHashMap<>(50);
 
    /**
     * Descriptors by service class name, read by getByName and getDependencies lookups.
     */
    public final Map<String, ServiceDescriptor> descriptors = new ConcurrentHashMap<>(50);

    /**
     * The holder class is initialized on the first call, which the JVM does thread-safely, so
     * every caller gets the same cache.
     */
    public static ServiceCache getInstance() {
 
        return InstanceHolder.instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type, String name) {
        T instance = (T) instances.get(name);
        // A miss returns null either way; the mark is stored under type.getName(), which matches
        // name when callers pass the class name, as ServiceManager2 does.
        if (instance == null && !missingInstanceNames.containsKey(name)) {
            instance = recordMissingInstance(type);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> getSet(Class<T> type) {
        String name = type.getName();
        // The cast goes through Set<?> because a Set<Object> can't be cast straight to Set<T>.
        Set<T> set = (Set<T>) (Set<?>) instanceSets.get(name);
        if (set == null && !missingSetNames.containsKey(name)) {
            set = recordMissingSet(type);
        }
        return set;
    }

    private <T> T recordMissingInstance(Class<T> type) {
        missingInstanceNames.put(type.getName(), 1);
        return null;
    }

    private void putInstance(String name, Object object) {
        instances.put(name, object);
    }

    private <T> Set<T> recordMissingSet(Class<T> type) {
        missingSetNames.put(type.getName(), 1);
        return null;
    }

    private void putSet(String name, Set<Object> set) {
        instanceSets.put(name, set);
    }

    private void putDescriptor(String type, ServiceDescriptor descriptor) {
        descriptors.put(type, descriptor);
    }

    @SuppressWarnings("unchecked")
    public <T> T getByName(String serviceClassName) {
        return (T) this.resolve(serviceClassName, null);
    }

    /**
     * A passed descriptor wins; otherwise it is looked up by name, and an unknown name yields null
     * rather than an error.
     */
    private Object resolve(String serviceClassName, ServiceDescriptor descriptor) {
        if (descriptor == null) {
            descriptor = descriptors.get(serviceClassName);
        }

        if (descriptor != null) {
            return descriptor.getServiceInstance();
        }
        return null;
    }

    private List<Object> getDescriptors(String serviceClass) {
        ServiceDescriptor serviceDescriptor = descriptors.get(serviceClass);
        if (serviceDescriptor != null) {
            return serviceDescriptor.getDependencies();
        }
        return null;
    }

    private static class InstanceHolder {
        private static final ServiceCache instance = new ServiceCache();
    }
}
