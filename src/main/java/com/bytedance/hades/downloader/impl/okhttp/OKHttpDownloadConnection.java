/*
 * Bridges a native download connection, held as the handle mCppConn, to a Java HTTP client: an
 * HttpUrlConnection-based one on KitKat and earlier, OkHttp otherwise. connectImpl connects, hands
 * body reading to a task on the IO executor and returns the status code. LoopAndRead fills native
 * buffers and passes each to onRead, ending with onSucceeded or onFailed. close flags cancellation
 * and cancels the connect or the read task; release also blocks until a CONNECTED read loop has
 * released its stream and buffer.
 */
package com.bytedance.hades.downloader.impl.okhttp;

import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.bytedance.hades.downloader.impl.DownloadComponentManager;
import com.bytedance.hades.downloader.impl.settings.DownloadSetting;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.hades.downloader.ErrorCodeMapper;
import app.hades.downloader.HttpConnection;
import app.hades.downloader.HttpUrlConnectionImpl;
import app.hades.downloader.IoUtils;
import app.hades.downloader.OkHttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 用于下载的OKhttp连接封装
 */
public class OKHttpDownloadConnection {

    private static final String TAG = "Hades-J-OKCon";

    /**
     * Native handle passed back on every native callback.
     */
    private final long mCppConn;
    /**
     * Volatile because close sets it from one thread while the read loop polls it on another.
     */
    private volatile boolean mClosed = false;
    private volatile ConnectionStatus mStatus = ConnectionStatus.IDLE;
    private final HttpConnection mRealConnection;
    /**
     * Cleared by the read task when it finishes and by close, so close never cancels a task twice.
     */
    private Future<?> mFuture = null;

    public OKHttpDownloadConnection(long cppConnection) {
        mCppConn = cppConnection;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mRealConnection = new HttpUrlConnectionImpl();
        } else {
            mRealConnection = new OkHttpConnection();
        }
    }

    /**
     * Returns the HTTP status code, or 0 when cancelled or failed. Failures are also reported
     * through onFailed, using -509999 for non-IO errors.
     */
    private int connectImpl(String location, String extra, String type) {
        int respCode = 0;
        try {
            mStatus = ConnectionStatus.CONNECTING;
            // A malformed extra string throws here and takes the failure path.
            JSONObject extraObj = new JSONObject(extra);
            mRealConnection.connect(location, extraObj, type);

            // A close during connect ends as CANCELED without any failure report.
            if (mClosed) {
                Log.i(TAG, "connectImpl: closed1");
                mStatus = ConnectionStatus.CANCELED;
                return 0;
            } else {
                mStatus = ConnectionStatus.CONNECTING;
            }

            if (mClosed) {
                Log.i(TAG, "connectImpl: closed2");
                mStatus = ConnectionStatus.CANCELED;
                return 0;
            }

            // The body is read on the IO executor, so connectImpl returns once the status code is
            // known while streaming goes on.
            mFuture = DownloadComponentManager.getIOThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    DownloadSetting setting = DownloadSetting.getInstance();
                    // Optional core binding and thread priority for the reading thread; 0 leaves
                    // each unchanged.
                    int tid = setting.optInt("thread_core", 0);
                    if (tid != 0) {
                        DefaultGameTurboInstance.SetBindCoreOperation(tid, Process.myTid());
                    }

                    int priority = setting.optInt("thread_priority", 0);
                    if (priority != 0) {
                        Log.i(TAG, "LoopAndRead: setThreadPriority: " + priority);
                        Process.setThreadPriority(priority);
                    }
                    LoopAndRead();
                    mFuture = null;
                }
            });

            respCode = getResponseCode();

        } catch (Throwable e) {
            // Exceptions after close count as cancellation, so onFailed is not called.
            if (mClosed) {
                mStatus = ConnectionStatus.CANCELED;
                return 0;
            }

            int code;
            if (e instanceof IOException) {
                code = ErrorCodeMapper.toErrorCode((IOException) e);
            } else {
                code = -509999;
            }
            Log.e(TAG, "connect ex: code = " + code + ", e = " + e);
            onFailed(mCppConn, code, "connectImpl: " + e);
            mStatus = ConnectionStatus.FAILED;
        }

        return respCode;
    }

    private void LoopAndRead() {
        // Checked under the monitor that release also holds, so either release sees CONNECTED and
        // waits, or this sees the close and returns without reading.
        synchronized (this) {
            if (mClosed) {
                mStatus = ConnectionStatus.CANCELED;
                return;
            } else {
                mStatus = ConnectionStatus.CONNECTED;
            }
        }

        InputStream is = null;
        JavaBuffer jbuf = null;
        boolean canceled = false;
        ConnectionStatus readStatus = mStatus;
        try {
            is = mRealConnection.getInputStream();
            int len, offset, remain;
            // Native code supplies the first buffer, and each onRead returns the next one to fill.
            jbuf = obtainBuffer(mCppConn);

            // 每轮填满一个缓冲区后交给native处理, 读到流末尾即结束
            readLoop:
            while (true) {
                if (jbuf == null) {
                    throw new Exception("buffer is null");
                }
                final int buf_size = jbuf.data.length;
                remain = buf_size;
                len = 0;
                offset = 0;
                // Fills the current buffer until it is full or the stream ends, checking mClosed
                // between reads. Example: a 64 KB buffer read as 16K, 16K and 32K reaches remain 0
                // and is handed over.
                while (!mClosed) {
                    if (remain > 0) {
                        len = is.read(jbuf.data, offset, remain);
                        if (len != -1) {
                            offset += len;
                            remain -= len;
                            continue;
                        }
                    }

                    // A partly filled buffer at end of stream is handed over too, but an empty one
                    // is not. A null replacement makes the next round throw.
                    if (offset > 0) {
                        jbuf = onRead(mCppConn, jbuf.nativePtr, offset);
                    }

                    // len -1 means end of stream and success; otherwise the buffer was full and a
                    // new round starts.
                    if (len == -1)
                        break readLoop;
                    else
                        continue readLoop;
                }

                // Leaving the inner loop only happens once mClosed is true.
                canceled = true;
                throw new Exception("okhttp close when read");
            }

            // reach here only if succeed!!!
            readStatus = ConnectionStatus.SUCCEED;
            onSucceeded(mCppConn);
        } catch (Throwable e) {
            // Errors after close count as cancellation, not failure.
            if (mClosed) {
                canceled = true;
            } else {
                readStatus = ConnectionStatus.FAILED;
                int code;
                if (e instanceof IOException) {
                    code = ErrorCodeMapper.toErrorCode((IOException) e);
                } else {
                    code = -509999;
                }
                onFailed(mCppConn, code, "LoopAndRead failed, " + e);
            }
        } finally {
            // Cleanup runs in every case: stream closed, current buffer returned to native code,
            // client closed, then the final status set.
            IoUtils.close(is);

            if (jbuf != null) {
                recycleBuffer(mCppConn, jbuf.nativePtr);
            }

            mRealConnection.close();

            synchronized (this) {
                if (canceled) {
                    mStatus = ConnectionStatus.CANCELED;
                } else {
                    mStatus = readStatus;
                }

                // Wakes release, which waits only after setting mClosed.
                if (mClosed) {
                    notifyAll();
                }
            }
        }
    }

    private void close() {
        // Repeated calls do nothing. The client is cancelled only while still CONNECTING, and
        // cancel(true) interrupts the read thread.
        if (mClosed) {
            return;
        }
        mClosed = true;

        if (mStatus == ConnectionStatus.CONNECTING) {
            try {
                mRealConnection.cancel();
            } catch (Throwable ignore) {
            }
        }

        final Future<?> future = mFuture;
        if (future != null) {
            mFuture = null;
            try {
                future.cancel(true);
            } catch (Throwable ignore) {
            }
        }
    }

    private void release() {
        synchronized (this) {
            // Waits only while the read loop is CONNECTED; an interrupt ends the wait silently.
            close();

            if (mStatus == ConnectionStatus.CONNECTED) {
                try {
                    Log.d(TAG, "java close wait1");
                    wait();
                    Log.d(TAG, "java close wait2");
                } catch (InterruptedException ignore) {
                }
            }
        }
    }

    private int getResponseCode() {
        return mRealConnection.getStatusCode();
    }

    private String getResponseHeaderFieldImpl(String name) {
        return mRealConnection.getHeader(name);
    }

    private native JavaBuffer obtainBuffer(long conn);

    private native JavaBuffer onRead(long conn, long jbuf, int len);

    private native void onSucceeded(long conn);

    private native void onFailed(long conn, int err, String message);

    private native void recycleBuffer(long conn, long jbuf);

    /**
     * Allocates a JavaBuffer and returns only its native handle.
     */
    private static long createJavaBuffer(int byteSize) {
        return new JavaBuffer(byteSize).nativePtr;
    }

    public static native long createBuffer(JavaBuffer jbuf, byte[] data, int size);

    /**
     * Returns the response JSON as a string, using the same client choice as the constructor. On
     * error it returns {"code": mapped code, "response": quoted exception text}, with -509999 for
     * non-IO errors.
     */
    public static String doGet(String location, String extra) {
        try {
            JSONObject extraObj = new JSONObject(extra);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                return HttpUrlConnectionImpl.requestJson(location, extraObj).toString();
            }
            return OkHttpConnection.requestJson(location, extraObj).toString();
        } catch (Throwable e) {
            Log.e(TAG, "doGet, e = " + e);

            int code;
            if (e instanceof IOException) {
                code = ErrorCodeMapper.toErrorCode((IOException) e);
            } else {
                code = -509999;
            }
            return "{\"code\":" + code + ", \"response\": " + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }

    /**
     * Moves from IDLE to CONNECTING to CONNECTED, then ends as SUCCEED, FAILED or CANCELED.
     */
    public enum ConnectionStatus {
        IDLE,
        CONNECTING,
        CONNECTED,
        FAILED,
        SUCCEED,
        CANCELED,
    }
}
