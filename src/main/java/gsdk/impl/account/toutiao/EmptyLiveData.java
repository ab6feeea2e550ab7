/*
 * Supplies a LiveData of any type whose only value, posted when it is created, is null.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

public class EmptyLiveData extends LiveData {
    private EmptyLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> empty() {
        return (LiveData<T>)(new EmptyLiveData());
    }
}
