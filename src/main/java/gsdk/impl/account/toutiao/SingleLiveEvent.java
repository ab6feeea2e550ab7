/*
 * LiveData for one-shot events: each value set is handed to an observer at most once, so an
 * observer that becomes active again does not get the last value replayed. Being a
 * MediatorLiveData, it can also be fed from other sources, as SwitchMapUtil does.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.module.account.api.LoginLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MediatorLiveData<T> {

    private final static String TAG = "gsdk_account_mediator_single_live_event";

    /**
     * Raised by every setValue and consumed by the first wrapped observer that runs.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull final LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        if (hasActiveObservers()) {
            LoginLogger.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet consumes the flag, so later observers and lifecycle re-deliveries
                // of the same value are dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void clearValue() {
        // Null also raises the flag, so an active observer receives null once.
        setValue(null);
    }
}
