package com.bytedance.ttgame.module.cloud;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.library.luffy.db.TableEntityQuery;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

/**
 * RequestCloudDao over the luffy store; the row with the highest id is the last one.
 */
public class RequestCloudLuffyDao implements RequestCloudDao {

    private final TableEntityQuery<RequestCloudData> query = new TableEntityQuery<>(RequestCloudData.class);

    @Override
    public void insert(RequestCloudData requestCloudData) {
        query.save(requestCloudData);
    }

    @Override
    public LiveData<RequestCloudData> getLast() {
        MutableLiveData<RequestCloudData> data = new MutableLiveData<>();
        // postValue hands the row to observers later on the main thread. The store itself is read
        // here, on the calling thread.
        data.postValue(getLastWithThread());
        return data;
    }

    @Override
    public RequestCloudData getLastWithThread() {
        RequestCloudData last = null;
        // Reads every row to find the highest id. Null when the store is empty; on equal ids the
        // first row read is kept.
        for (RequestCloudData data : query.getAll()) {
            if (last == null || data.id > last.id) {
                last = data;
            }
        }
        return last;
    }
}
