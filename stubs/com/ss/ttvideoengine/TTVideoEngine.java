package com.ss.ttvideoengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.y;
import com.ss.ttvideoengine.utils.Error;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video engine (com.ss.ttvideoengine). It decodes and renders nothing: an
 * instance keeps the player's state (source, prepared, playing 1 / paused 2 / stopped 0, volume,
 * looping, position) and calls its callback on the main thread; prepare() fails with an error for
 * a local file that doesn't exist. The static data loader is a small working preloader: addTask
 * copies the first url of a task (http, https or file) into the cache folder under the task's key.
 */
public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;

    private static final Map<Integer, String> STRING_VALUES = new HashMap<>();
    private static final Map<Integer, Integer> INT_VALUES = new HashMap<>();
    private static final Map<String, Long> MEDIA_SIZES = new HashMap<>();
    private static volatile boolean dataLoaderRunning;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private VideoEngineCallback callback;
    private VideoEngineInfoListener infoListener;
    private String localUrl;
    private String directUrl;
    private String dataLoaderKey;
    private boolean hasDataSource;
    private boolean prepared;
    private boolean looping;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int position;
    private float volume = 1f;
    private Surface surface;
    private float speed = 1f;

    public TTVideoEngine(Context context, int type) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) {
        this.callback = callback;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.infoListener = listener;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public int getIntOption(int key) {
        Integer v = intOptions.get(key);
        return v == null ? -1 : v;
    }

    public void setLongOption(int key, long value) {
    }

    public void setFloatOption(int key, float value) {
    }

    public void setStringOption(int key, String value) {
    }

    public void setAsyncInit(boolean async, int codecId) {
    }

    private void clearSource() {
        localUrl = null;
        directUrl = null;
        dataLoaderKey = null;
        hasDataSource = false;
        prepared = false;
    }

    public void setLocalURL(String path) {
        clearSource();
        localUrl = path;
    }

    public void setDirectURL(String url) {
        clearSource();
        directUrl = url;
    }

    public void setDirectUrlUseDataLoader(String url, String key) {
        clearSource();
        directUrl = url;
        dataLoaderKey = key;
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) {
        clearSource();
        hasDataSource = fd != null && fd.valid();
    }

    public void setDataSource(IMediaDataSource source) {
        clearSource();
        hasDataSource = source != null;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepare() {
        final Error error;
        if (localUrl != null && !new File(localUrl).isFile()) {
            error = new Error(-499988, "file not found: " + localUrl);
        } else if (localUrl == null && directUrl == null && !hasDataSource) {
            error = new Error(-499989, "no data source");
        } else {
            error = null;
        }
        main.post(() -> {
            VideoEngineCallback cb = callback;
            if (cb == null) {
                return;
            }
            if (error != null) {
                cb.a(error);
                return;
            }
            prepared = true;
            if (dataLoaderKey != null && infoListener != null) {
                DataLoaderCacheInfo cached = getCacheInfo(dataLoaderKey);
                long hit = cached == null ? 0 : cached.mCacheSizeFromZero;
                infoListener.onVideoEngineInfos(new VideoEngineInfos("mdlhitcachesize", dataLoaderKey, hit));
            }
            cb.a(this);
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        VideoEngineCallback cb = callback;
        if (cb != null) {
            cb.a(this, state);
        }
    }

    public void play() {
        if (prepared) {
            setState(PLAYBACK_STATE_PLAYING);
        }
    }

    public void pause() {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            setState(PLAYBACK_STATE_PAUSED);
        }
    }

    public void stop() {
        position = 0;
        setState(PLAYBACK_STATE_STOPPED);
    }

    public void release() {
        stop();
        clearSource();
        callback = null;
        infoListener = null;
        surface = null;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
    }

    /** Volume in steps of getMaxVolume(). */
    public float getVolume() {
        return volume * getMaxVolume();
    }

    public int getMaxVolume() {
        return 15;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void seekTo(int msec, Object seekCompletionListener) {
        position = Math.max(0, msec);
    }

    public void setPlaybackParams(y params) {
        if (params != null) {
            speed = params.getSpeed();
        }
    }

    /** Milliseconds; the stand-in reads no media, so the length is unknown (0). */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPlaybackTime() {
        return position;
    }

    public void snapshot(SnapshotListener listener) {
        if (listener != null) {
            listener.a(null, 0, 0);
        }
    }

    public Bitmap saveFrame() {
        return null;
    }

    public void forceDraw() {
    }

    // data loader (preload cache)

    public static void setStringValue(int key, String value) {
        STRING_VALUES.put(key, value);
    }

    public static void setIntValue(int key, int value) {
        INT_VALUES.put(key, value);
    }

    public static void startDataLoader(Context context) {
        dataLoaderRunning = true;
    }

    public static boolean dataLoaderIsRunning() {
        return dataLoaderRunning;
    }

    private static File cacheFile(String key) {
        String dir = STRING_VALUES.get(0);
        return dir == null || key == null ? null : new File(dir, key);
    }

    public static void addTask(final PreloaderURLItem item) {
        Thread t = new Thread(() -> {
            PreLoaderItemCallBackInfo info;
            File out = cacheFile(item.key);
            try {
                if (!dataLoaderRunning || out == null) {
                    throw new IOException("data loader not started");
                }
                if (item.urls == null || item.urls.length == 0) {
                    throw new IOException("no url");
                }
                long size = download(item.urls[0], out, item.preloadSize);
                synchronized (MEDIA_SIZES) {
                    MEDIA_SIZES.put(item.key, size);
                }
                info = new PreLoaderItemCallBackInfo(2);
                info.preloadDataInfo = getCacheInfo(item.key);
            } catch (IOException e) {
                info = new PreLoaderItemCallBackInfo(3);
                info.preloadError = new Error(-499897, String.valueOf(e.getMessage()));
            }
            if (item.listener != null) {
                item.listener.preloadItemInfo(info);
            }
        }, "data-loader");
        t.setDaemon(true);
        t.start();
    }

    /** Copies up to max bytes of url into out; returns the media's full size. */
    private static long download(String url, File out, long max) throws IOException {
        InputStream in;
        long size;
        HttpURLConnection conn = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("http " + conn.getResponseCode() + " for " + url);
            }
            size = conn.getContentLengthLong();
            in = conn.getInputStream();
        } else {
            File src = new File(url.replace("file://", ""));
            size = src.length();
            in = new java.io.FileInputStream(src);
        }
        long copied = 0;
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while (copied < max && (n = input.read(buf, 0, (int) Math.min(buf.length, max - copied))) > 0) {
                output.write(buf, 0, n);
                copied += n;
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return size >= 0 ? size : copied;
    }

    public static DataLoaderCacheInfo getCacheInfo(String key) {
        File file = cacheFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        DataLoaderCacheInfo info = new DataLoaderCacheInfo();
        info.mLocalFilePath = file.getPath();
        info.mCacheSizeFromZero = file.length();
        synchronized (MEDIA_SIZES) {
            Long size = MEDIA_SIZES.get(key);
            info.mMediaSize = size == null ? file.length() : size;
        }
        return info;
    }

    public static void clearAllCaches() {
        String dir = STRING_VALUES.get(0);
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        synchronized (MEDIA_SIZES) {
            MEDIA_SIZES.clear();
        }
    }
}
