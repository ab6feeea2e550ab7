/*
 * A LinkedBlockingQueue that refuses to add an item equal to one already waiting, tracking waiting
 * items in a concurrent set. take removes the item from that set so it can be queued again. Only
 * add and take update the set.
 */
package com.alvabex.touchtileimageview.drawable;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

class UniqueBlockingQueue<T> extends LinkedBlockingQueue<T> {
    private Set<T> uniqueItems = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());

    @Override
    public boolean add(T t) {
        // 如果存在先不添加
        if (uniqueItems.contains(t)) {
            return false;
        }
        uniqueItems.add(t);
        return super.add(t);
    }

    @Override
    public T take() {
        final T item;
        try {
            // Blocks until an item is available; an InterruptedException is rethrown unchanged and
            // unchecked.
            item = super.take();
            // Clearing the mark lets an equal item be added again once this one has left the
            // queue.
            uniqueItems.remove(item);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
        return item;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
