/*
 * Acts as a process-wide service locator. resolveService tries sources in a fixed order and
 * returns the first non-null result: a registered provider, a cached descriptor, a cached
 * instance, the service loader for names marked loadable, the shared registry, and last a
 * generated fallback. getServices gathers every implementation instead of one. Named services live
 * in a separate map filled through bindNamed and read by getNamedService. All state sits in
 * concurrent collections on one singleton.
 */
package com.ss.android.ugc.aweme.framework.services;

import com.ss.android.ugc.aweme.framework.services.annotation.ServiceDescriptor;
import com.ss.android.ugc.aweme.framework.services.utils.ServiceDescriptorUtils;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager2 {
    /**
     * Providers per service class; resolveService uses only the first in the set's iteration
     * order, while getServices uses all of them.
     */
    final ConcurrentHashMap<Class<?>, Set<ServiceProvider<?>>> providers =
            new ConcurrentHashMap<>();

    final Map<Class<?>, Map<String, ServiceProvider<?>>> namedProviders = new ConcurrentHashMap<>();
 
    /**
     * Class names allowed through ServiceLoaders; for any other name loadFromLoader returns null
     * and loadServices returns an empty set.
     */
    final Set<String> loadableNames = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
 
    /**
     * Default for whether a missing service gets a fallback object instead of null; volatile so a
     * change made on one thread is seen by lookups on others.
     */
    public volatile boolean fallbackEnabled = true;

    private ServiceManager2() { }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public void addLoadableNames(Set<String> loadableNames) {
        this.loadableNames.addAll(loadableNames);
    }

    public void addLoadableName(String loadableName) {
        loadableNames.add(loadableName);
    }


    public <T> T getService(Class<T> clazz, boolean ignoreProviders) {
        return getService(clazz, ignoreProviders, fallbackEnabled);
    }

    public <T> T getService(Class<T> clazz) {
        return getService(clazz, false);
    }

    public <T> T getService(
            Class<T> clazz, boolean ignoreProviders, boolean globalFallbackEnabled) {
        return this.resolveService(clazz, ignoreProviders, globalFallbackEnabled, false);
    }

    /**
     * Read-only lookup that stops after the two cache checks, so it never loads, never asks the
     * registry and never builds a fallback.
     */
    public <T> T findService(Class<T> clazz) {
        return resolveService(clazz, false, fallbackEnabled, true);
    }
 
    @SuppressWarnings("unchecked")
    public <T> T resolveService(Class<T> clazz, boolean ignoreProviders, boolean globalFallbackEnabled, boolean readOnly) {
        //noinspection SuspiciousMethodCalls
        Set<ServiceProvider<?>> serviceProviders = providers.get(clazz);
        Object target = null;
        // With ignoreProviders set, registered providers are skipped and lookup goes straight to
        // the caches.
        if (serviceProviders != null && !serviceProviders.isEmpty()) {
            if (!ignoreProviders) {
                
                // If this first provider returns null, lookup falls through to the caches below.
                target = serviceProviders.toArray()[0];
                target = ((ServiceProvider<T>) target).get();
            }
        }
        if (target != null) {
            return (T) target;
        }
        String name = clazz.getName();


        target = ServiceCache.getInstance().getByName(name);
        if (target != null) {
            return (T) target;
        }
 
        target = ServiceCache.getInstance().get(clazz, name);
        if (target != null) {
            return (T) target;
        }
        // readOnly callers get null here instead of reaching the loader, the registry or a
        // fallback.
        if (readOnly) {
            return null;
        }
 
        target = loadFromLoader(clazz);
        if (target != null) {
            return (T) target;
        }
 
        target = ServiceRegistry.getInstance().getService(clazz);
        // The fallback is built only when every earlier source returned null and fallback is
        // allowed; otherwise null is returned.
        if (target == null && globalFallbackEnabled) {
            new ServiceFallback();
            target = ServiceFallback.create(clazz);
        }
        return (T) target;
    }

    public <T> void register(Class<T> clazz, ServiceProvider<T> provider) {
        register(clazz, provider, true);
    }

    /**
     * Wrapping gives the registry a memoizing provider. Registration goes to ServiceRegistry,
     * which resolveService asks only after the caches and the loader.
     */
    public <T> void register(Class<T> clazz, ServiceProvider<T> provider, boolean cached) {
        if (cached) {
            provider = new CachingProvider<>(provider);
        }
        ServiceRegistry.getInstance().register(clazz, provider);
    }
 
    @SuppressWarnings("unchecked")
    private <T> T loadFromLoader(Class<T> clazz) {
        if (!loadableNames.contains(clazz.getName())) {
            return null;
        }

        // Takes the first implementation the loader yields, or null if it yields none.
        Iterator<T> iterator = (Iterator<T>) ServiceLoaders.load(clazz);
        T target = null;
        if (iterator.hasNext()) {
            target = iterator.next();
        }
        return target;
    }

    public ConcurrentHashMap getProviders() {
        return providers;
    }

    public Map<Class<?>, Map<String, ServiceProvider<?>>> getNamedProviders() {
        return namedProviders;
    }

    public <T> Set<T> getServices(Class<T> clazz) {
        return getServices(clazz, false);
    }

 
    @SuppressWarnings("unchecked")
    public <T> Set<T> getServices(Class<T> clazz, boolean allowLoad) {
        Set<ServiceProvider<?>> serviceProviders = providers.get(clazz);
        // Example: two providers, allowLoad true and a cached set of one give up to three entries,
        // providers first, with duplicates collapsed by the set.
        if (serviceProviders != null && !serviceProviders.isEmpty()) {
            Set<T> set = Collections.synchronizedSet(new LinkedHashSet<>());
            for (ServiceProvider<?> serviceProvider : serviceProviders) {
                T target = (T) serviceProvider.get();
                set.add(target);
            }
            if (allowLoad) {
                Set<T> loadedSet = ServiceCache.getInstance().getSet(clazz);
                if (loadedSet != null && !loadedSet.isEmpty()) {
                    set.addAll(loadedSet);
                }
            }
            return  set;
        } else {
            // Without providers, a non-empty cached set is returned as is, whatever allowLoad
            // says; an empty or absent one falls through to loading.
            Set<T> loadedSet = ServiceCache.getInstance().getSet(clazz);
            if (loadedSet != null && !loadedSet.isEmpty()) {
                return loadedSet;
            }
        }
        return loadServices(clazz);
    }
 
    @SuppressWarnings("unchecked")
    public <T> Set<T> loadServices(Class<T> clazz) {
        Set<T> set = Collections.synchronizedSet(new LinkedHashSet<>());
        if (!loadableNames.contains(clazz.getName())) {
            return set;
        }
        Iterator<T> iterator = (Iterator<T>) ServiceLoaders.load(clazz);
        while (iterator.hasNext()) {
            set.add(iterator.next());
        }

        return set;
    }

    public
    <T> com.ss.android.ugc.aweme.framework.services.CrossProcessMonitorMethod createBinding(Class<T> clazz, ServiceProvider<T> provider) {
        return new com.ss.android.ugc.aweme.framework.services.CrossProcessMonitorMethod<>(this, clazz, provider);
    }

    /**
     * The binding receives the namedProviders map itself, so what it puts there is what
     * getNamedService reads.
     */
    public <T> NamedServiceBinding
    bindNamed(Class<T> clazz, String name, ServiceProvider<T> provider) {

        return new NamedServiceBinding<>(namedProviders, clazz, name, provider);
    }

    @SuppressWarnings("unchecked")
    public <T> T getNamedService(Class<T> clazz, String name) {
        Map<String, ServiceProvider<?>> map = namedProviders.get(clazz);
        ServiceProvider<T> servicePod;
        Object target = null;
        // Returns null when nothing is bound under this class and name.
        if (map != null && map.containsKey(name)) {

            servicePod = (ServiceProvider<T>) map.get(name);
            target = servicePod.get();
        }
        return (T) target;
    }

    private ServiceDescriptor loadDescriptor(String name) {
        return ServiceDescriptorUtils.load(name);
    }

    /**
     * The holder class is created on the first call, which the JVM does thread-safely.
     */
    public static ServiceManager2 getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final ServiceManager2 instance = new ServiceManager2();
    }
}
