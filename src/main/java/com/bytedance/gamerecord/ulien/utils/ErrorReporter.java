package com.bytedance.gamerecord.ulien.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Delivers the recorder's events and errors to the listeners registered for their class, on one
 * reporter thread in the order they were posted. Also runs delayed and background tasks there.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    /**
     * A listener implements the one of the two methods its code uses; onReceive is the one called.
     */
    public interface EventListener {
        default void onEvent(Object event) {
        }

        default void onReceive(Object object) {
            // The default forwards to onEvent, so a listener that overrides only onEvent still
            // gets each object.
            onEvent(object);
        }
    }

    private final Map<Class<?>, CopyOnWriteArrayList<EventListener>> listeners = new ConcurrentHashMap<>();
    private final List<Future<?>> delayed = new CopyOnWriteArrayList<>();
    private final ScheduledThreadPoolExecutor executor;

    private ErrorReporter() {
        // One thread keeps delivery in posting order, so a slow listener delays everything after
        // it, delayed tasks included.
        executor = new ScheduledThreadPoolExecutor(1, r -> {
            Thread thread = new Thread(r, "Ulien_Reporter");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static ErrorReporter inst() {
        return INSTANCE;
    }

    public void register(EventListener listener, Class<?> type) {
        CopyOnWriteArrayList<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // putIfAbsent makes two threads registering the same class end up sharing one list.
            CopyOnWriteArrayList<EventListener> old = listeners.putIfAbsent(type, list);
            if (old != null) {
                list = old;
            }
        }
        // A listener is added only once per class.
        list.addIfAbsent(listener);
    }

    public void unregister(EventListener listener) {
        for (CopyOnWriteArrayList<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /**
     * Delivers the object to the listeners of its class on the reporter thread.
     */
    public void post(final Object object) {
        if (object == null) {
            return;
        }
        executor.execute(() -> dispatch(object));
    }

    /**
     * Logs the object, then delivers it as post does.
     */
    public void report(Object object) {
        if (object == null) {
            return;
        }
        AudioLogger.info(TAG, "report: " + object);
        post(object);
    }

    public void reportEvent(Object event) {
        report(event);
    }

    public void reportError(Object error) {
        report(error);
    }

    public void execute(Runnable runnable) {
        // Not tracked, so reset does not cancel it.
        executor.execute(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        // Kept so that reset can cancel it.
        delayed.add(executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS));
    }

    /**
     * Cancels the delayed tasks of the last session.
     */
    public void reset() {
        List<Future<?>> tasks = new ArrayList<>(delayed);
        // Copied and cleared first, so tasks scheduled while cancelling belong to the next
        // session.
        delayed.clear();
        for (Future<?> task : tasks) {
            // A task that is already running is allowed to finish.
            task.cancel(false);
        }
        // Removes the cancelled tasks from the executor's queue right away.
        executor.purge();
    }

    private void dispatch(Object object) {
        // Looked up by exact class, so listeners of a superclass or interface are not called.
        List<EventListener> list = listeners.get(object.getClass());
        if (list == null) {
            return;
        }
        for (EventListener listener : list) {
            try {
                listener.onReceive(object);
            } catch (Throwable e) {
                // A failing listener is logged, and the others still get the object.
                AudioLogger.error(TAG, "listener failed on " + object, e);
            }
        }
    }
}
