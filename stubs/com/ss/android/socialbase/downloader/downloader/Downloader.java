/*
 * Stand-in for the downloader library (com.ss.android.socialbase.downloader), outside code. Downloads a URL to savePath/name on a worker thread over HTTP, with retries; the listener hears each stage on the main thread. A download is known by its URL and save path.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {
    private static volatile Downloader instance;
    private final Set<Integer> canceled = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Boolean> running = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public static Task with(Context context) {
        return new Task(getInstance(context));
    }

    public int getDownloadId(String url, String savePath) {
        return (url + "|" + savePath).hashCode();
    }

    public void cancel(int downloadId) {
        if (running.containsKey(downloadId)) {
            canceled.add(downloadId);
        }
    }

    public static class Task {
        private final Downloader downloader;
        private String url;
        private String name;
        private String savePath;
        private int retryCount;
        private boolean needSDKMonitor;
        private String monitorScene;
        private IDownloadListener listener;

        Task(Downloader downloader) {
            this.downloader = downloader;
        }

        public Task url(String url) {
            this.url = url;
            return this;
        }

        public Task name(String name) {
            this.name = name;
            return this;
        }

        public Task savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Task retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Task needSDKMonitor(boolean needSDKMonitor) {
            this.needSDKMonitor = needSDKMonitor;
            return this;
        }

        public Task monitorScene(String monitorScene) {
            this.monitorScene = monitorScene;
            return this;
        }

        public Task mainThreadListener(IDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts the download and returns its id.
         */
        public int download() {
            final int id = downloader.getDownloadId(url, savePath);
            final DownloadInfo info = new DownloadInfo(id, url, name, savePath);
            downloader.running.put(id, true);
            post(() -> listener.onPrepare(info));
            new Thread(() -> downloader.run(this, info), "share-downloader").start();
            return id;
        }

        void post(Runnable r) {
            if (listener != null) {
                downloader.mainHandler.post(r);
            }
        }
    }

    private void run(Task task, DownloadInfo info) {
        int id = info.getId();
        BaseException error = null;
        task.post(() -> task.listener.onFirstStart(info));
        task.post(() -> task.listener.onStart(info));
        for (int attempt = 0; attempt <= task.retryCount; attempt++) {
            if (attempt > 0) {
                final BaseException retryError = error;
                task.post(() -> task.listener.onRetry(info, retryError));
            }
            try {
                if (fetch(task, info)) {
                    error = null;
                    break;
                }
                error = null;
                canceled.remove(id);
                running.remove(id);
                task.post(() -> task.listener.onCanceled(info));
                return;
            } catch (Exception e) {
                error = new BaseException(1000, String.valueOf(e.getMessage()));
            }
        }
        running.remove(id);
        final BaseException failure = error;
        if (failure == null) {
            task.post(() -> task.listener.onSuccessed(info));
            task.post(() -> task.listener.onFirstSuccess(info));
        } else {
            task.post(() -> task.listener.onFailed(info, failure));
        }
    }

    /**
     * False when the download was canceled.
     */
    private boolean fetch(Task task, DownloadInfo info) throws Exception {
        File dir = new File(task.savePath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot make " + dir);
        }
        File target = new File(dir, task.name);
        HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("http " + code);
            }
            info.setTotalBytes(connection.getContentLengthLong());
            info.setCurBytes(0);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (canceled.contains(info.getId())) {
                        out.close();
                        target.delete();
                        return false;
                    }
                    out.write(buffer, 0, n);
                    info.setCurBytes(info.getCurBytes() + n);
                    if (info.getTotalBytes() > 0) {
                        task.post(() -> task.listener.onProgress(info));
                    }
                }
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }
}
