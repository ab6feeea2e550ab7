package com.bytedance.react.framework.modules;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands a page's downloads to the system DownloadManager. params is the page's JSON: "url"
 * (required), "fileName" and "title" (optional). A url that is still downloading is not queued a
 * second time.
 */
public class DownloadManagerHelper {

    private static final String TAG = "DownloadManagerHelper";

    private final DownloadManager downloadManager;
    // url -> id of the download still running
    private final Map<String, Long> runningIds = new HashMap<>();

    public DownloadManagerHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Returns the id of the queued download, or -1 when params has no url or the url is already
     * downloading.
     */
    public synchronized long startDownload(String params) {
        String url;
        String fileName;
        String title;
        // Malformed JSON and null params both give -1; optString gives "" for absent keys.
        try {
            JSONObject json = new JSONObject(params);
            url = json.optString("url");
            fileName = json.optString("fileName");
            title = json.optString("title");
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "bad params " + params);
            return -1;
        }
        if (TextUtils.isEmpty(url) || downloadManager == null) {
            return -1;
        }
        // A url that is queued and not yet freed by removeId is refused, so one link is not
        // fetched twice.
        if (runningIds.containsKey(url)) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (TextUtils.isEmpty(fileName)) {
            // With no fileName, the last path segment is used: ".../files/app.apk" gives
            // "app.apk". A url with no path gives null.
            fileName = Uri.parse(url).getLastPathSegment();
        }
        // Without a name, the system chooses the destination itself.
        if (!TextUtils.isEmpty(fileName)) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        }
        // The title falls back to the file name, which may itself be empty.
        request.setTitle(TextUtils.isEmpty(title) ? fileName : title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = downloadManager.enqueue(request);
        // The url is recorded only after enqueue returns, so a throwing enqueue leaves it free.
        runningIds.put(url, id);
        return id;
    }

    /**
     * The download of this id has finished: its url may be downloaded again.
     */
    public synchronized void removeId(long downloadId) {
        Iterator<Map.Entry<String, Long>> it = runningIds.entrySet().iterator();
        while (it.hasNext()) {
            // Compared by value after unboxing; every url mapped to this id is freed.
            if (it.next().getValue() == downloadId) {
                it.remove();
            }
        }
    }

    /**
     * Forgets the running downloads; the system finishes them on its own.
     */
    public synchronized void destroy() {
        // The next startDownload of a url that is still running queues it again.
        runningIds.clear();
    }
}
