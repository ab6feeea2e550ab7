/*
 * Stand-in for the consent SDK's service (com.ss.android.ugc.aweme.pns.consentcore), outside
 * code: keeps the user's consent answers in memory and in the given storage, and sends each
 * change to the game's server through IConsentApi.
 */
package com.ss.android.ugc.aweme.pns.consentcore;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.ugc.aweme.pns.consentapi.ConsentCallback;
import com.ss.android.ugc.aweme.pns.consentapi.ConsentRecordsListener;
import com.ss.android.ugc.aweme.pns.consentapi.ConsentStorage;
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService;
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PNSConsentServiceImpl implements IPNSConsentService {
    private final Map<String, ConsentStatus> records = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<ConsentRecordsListener> listeners = new CopyOnWriteArrayList<>();
    private IConsentApi api;
    private ConsentStorage storage;
    private String appId;

    @Override
    public void initConsentSDK(IConsentApi api, ConsentStorage storage, String scene) {
        this.api = api;
        this.storage = storage;
        this.appId = scene;
    }

    @Override
    public void updateConsentStatus(String key, ConsentStatus value, String extra, String scene) {
        records.put(key, value);
        if (storage != null) {
            storage.putConsentValue(key, value.name());
        }
        if (api == null) {
            return;
        }
        api.updateRecord(appId, key, value.name(), extra, scene).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                if (response.isSuccessful()) {
                    notifyListeners();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    @Override
    public void fetchConsentRecord(ConsentCallback callback, String scene) {
        if (api == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        api.fetchRecords(appId, scene).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                try {
                    JSONObject answer = new JSONObject(response.body());
                    if (!response.isSuccessful() || answer.optInt("code", -1) != 0) {
                        throw new IllegalStateException("consent records: " + response.body());
                    }
                    JSONObject got = answer.getJSONObject("data").getJSONObject("records");
                    for (Iterator<String> keys = got.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        ConsentStatus status = ConsentStatus.Companion.fromValue(got.getString(key));
                        if (status != null) {
                            records.put(key, status);
                        }
                    }
                } catch (Exception e) {
                    onFailure(call, e);
                    return;
                }
                notifyListeners();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /** The known answer for the key, else the stored one, else CONSENT_NOT_PRESENT_IN_CACHE. */
    @Override
    public ConsentStatus checkConsentStatus(String key, Map<String, String> params) {
        ConsentStatus status = records.get(key);
        if (status == null && storage != null) {
            String stored = storage.getConsentValue(key);
            status = stored == null ? null : ConsentStatus.Companion.fromValue(stored);
        }
        return status == null ? ConsentStatus.CONSENT_NOT_PRESENT_IN_CACHE : status;
    }

    @Override
    public void resetRecords(boolean isKidsMode, String enterFrom) {
        for (String key : records.keySet()) {
            if (storage != null) {
                storage.removeConsentValue(key);
            }
        }
        records.clear();
        notifyListeners();
    }

    @Override
    public void registerConsentRecordsUpdateListener(ConsentRecordsListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void unregisterConsentStatusListener(ConsentRecordsListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (ConsentRecordsListener listener : listeners) {
            listener.onRecordsUpdated();
        }
    }
}
