/*
 * Works like a switchMap whose output is a SingleLiveEvent: each source value picks, through func,
 * a LiveData whose values are forwarded to the result, and each forwarded value reaches an
 * observer once.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class SwitchMapUtil {
    public static <X, Y> SingleLiveEvent<Y> switchMap(
            @NonNull LiveData<X> source,
            @NonNull final Function<X, LiveData<Y>> func) {
        SingleLiveEvent<Y> result = new SingleLiveEvent<>();
        result.addSource(source, new Observer<X>() {
            LiveData<Y> mSource;

            @Override
            public void onChanged(X x) {
                LiveData<Y> newLiveData = func.apply(x);
                // Getting the same LiveData back keeps the existing subscription instead of adding
                // it as a source a second time.
                if (mSource == newLiveData) {
                    return;
                }
                // The previous inner source is detached first so its values stop reaching the
                // result; a null from func leaves the result with no inner source.
                if (mSource != null) {
                    result.removeSource(mSource);
                }
                mSource = newLiveData;
                if (mSource != null) {
                    result.addSource(mSource, new Observer<Y>() {
                        @Override
                        public void onChanged(@Nullable Y y) {
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }
}
