/*
 * Runs FFmpeg command lines through a native library one at a time and reports completion, error
 * logs and progress to each caller's listener. execCmd wraps every command in a Runnable and
 * appends it to a shared queue. When an entry reaches the head, it points the single static
 * WrapperInnerListener at its own listener and calls native exec. The native side reports back
 * through onExecuted, onErrorLog and onProgress. Finishing removes the head and starts the next
 * entry. concat writes a list file and queues a stream-copy command, and parseMediaInfo reads
 * duration or video properties from a file.
 */
package com.bytedance.game.gffmpeg;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * FFmpeg命令执行
 */
public class FFmpegCmd {

    public static final String TAG = "FFmpegCmd";
    static {
        // This runs when the class initializes, so a custom loader must be registered with
        // GameFFmpegManager before FFmpegCmd is first used. The boolean result is discarded here.
        GameFFmpegManager.loadLibrary();
    }
    /**
     * One wrapper serves every command, and each queued runnable overwrites its fields. That is
     * why commands are run strictly one after another.
     */
    private static WrapperInnerListener sOnCmdExecListener = new WrapperInnerListener(null, 0f);
    /**
     * The head entry is the command currently running, and it stays queued until its onSuccess or
     * onFailure polls it out. Every access locks on this list.
     */
    public static final LinkedList<Runnable> sFFmpegCMDQueue = new LinkedList<>();

    /**
     * ffmpeg打印日志级别
     */
    public class FFmpegLogLevel {
        /**
         * debug
         */
        public static final int DEBUG = 1;
        /**
         * info
         */
        public static final int INFO = 2;
        /**
         * warn
         */
        public static final int WARN = 3;
        /**
         * error
         */
        public static final int ERROR = 4;
        /**
         * 无日志
         */
        public static final int QUIET = 5;
    }

    //解析音频/视频信息
    public static GVideoInfo parseMediaInfo(String cacheVideoPath, int code) {
        // With code 0, only the first audio track's duration is filled in, and width and height
        // stay 0. Any other code asks the native parser for a JSON description of the file. The
        // method returns null on any exception, on empty native output, or when code 0 finds no
        // audio track.
        GVideoInfo info = new GVideoInfo();
        if (code == 0) {
            MediaExtractor extractor = null;
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(cacheVideoPath);
                int trackCount = extractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = "";
                    if (format.containsKey(MediaFormat.KEY_MIME)) {
                        mime = format.getString(MediaFormat.KEY_MIME);
                    }
                    // The first track whose MIME type starts with audio wins. A file without an
                    // audio track never returns here and falls through to null.
                    if (mime.startsWith("audio")) {
                        info.durationUs = format.getLong(MediaFormat.KEY_DURATION);
                        return info;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            } finally {
                if (extractor != null) {
                    // Release runs on every path, including the early return inside the loop.
                    extractor.release();
                }
            }
        } else {
            try {
                String string = parseVideoInfo(cacheVideoPath);
                if (TextUtils.isEmpty(string)) {
                    return null;
                }
                JSONObject json = new JSONObject(string);
                // Missing keys fall back to 0, and a missing time_base to an empty string, so a
                // partly filled info is still returned.
                info.width = json.optInt("width", 0);
                info.height = json.optInt("height", 0);
                info.durationUs = json.optLong("durationUs", 0);
                info.rotate = json.optInt("rotate", 0);
                info.timeBase = json.optString("time_base");
                return info;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 执行FFmpeg命令，加入到队列，按序执行
     */
    public static void execCmd(final String inputPath, final CmdList ffmpegCmd, final OnCmdExecListener listener, final int callbackLogLevel, final int ffmpegLogLevel) {
        // The lock covers both the enqueue and the head check, so two callers cannot both see
        // themselves as head. A command that is head starts at once, on the calling thread, while
        // the lock is held.
        synchronized (sFFmpegCMDQueue) {
            final Runnable cmdRunnable = new Runnable() {
                @Override
                public void run() {
                    // The callback level is floored at INFO: DEBUG (1) becomes 2, while WARN (3)
                    // stays 3.
                    int genCallbackLogLevel = callbackLogLevel >= FFmpegLogLevel.INFO ? callbackLogLevel : FFmpegLogLevel.INFO;
                    String[] cmds = ffmpegCmd.toArray(new String[ffmpegCmd.size()]);
                    sOnCmdExecListener.mListener = listener;
                    // This is the input length in seconds, used later to scale progress. A null or
                    // unreadable path gives 0, which turns off progress callbacks for this
                    // command.
                    sOnCmdExecListener.mDuration = getVideoDuration(inputPath);
                    // A fresh buffer for each command keeps the previous command's error log out
                    // of this command's failure report.
                    sOnCmdExecListener.logSb = new StringBuilder();
                    try {
                        exec(cmds.length, cmds, genCallbackLogLevel, ffmpegLogLevel);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception on the Java side reports -999 and still advances the queue,
                        // because onFailure calls runNextCMD.
                        sOnCmdExecListener.onFailure(-999);
                    }
                }
            };

            sFFmpegCMDQueue.add(cmdRunnable);
            // The command starts now only if nothing is ahead of it. Otherwise the callback of the
            // command before it will reach this one.
            if (sFFmpegCMDQueue.peek() == cmdRunnable) {
                runNextCMD(false);
            }
        }
    }


    /**
     * concat txt 文本保存路径
     */
    private static final String TEMP_CONCAT_TXT_FILE = "tempConcatText.txt";

    /**
     * 将多段视频拼成完整的视屏
     */
    public static void concat(Context context, List<String> srcList, String dstPath, final OnCmdExecListener listener, final int callbackLogLevel, final int ffmpegLogLevel) {
        int genCallbackLogLevel = callbackLogLevel >= FFmpegLogLevel.INFO ? callbackLogLevel : FFmpegLogLevel.INFO;
        String tempConcatFile = createTempConcatTxtFile(context, srcList);
        // If the list file can't be written, failure -998 is reported at once and nothing is
        // queued.
        if (tempConcatFile == null) {
            if (listener != null) {
                listener.onFailure(-998, "tempConcatFile is null!");
            }
            return;
        }
        CmdList cmd = new CmdList();
        // -safe 0 lets the list hold absolute paths, -c copy joins the streams without
        // re-encoding, and -y overwrites dstPath.
        cmd.append("ffmpeg").append("-f").append("concat").append("-safe").append("0");
        cmd.append("-i").append(tempConcatFile);
        cmd.append("-c").append("copy").append("-y").append(dstPath);
        // No input path is passed, so the duration is 0 and this command reports no progress.
        execCmd(null, cmd, listener, genCallbackLogLevel, ffmpegLogLevel);
        return;
    }


    private static String createTempConcatTxtFile(Context context, List<String> srcList) {
        // The list goes in the app-specific external files directory g, under a fixed name that
        // each call deletes and recreates.
        File dcim = context.getExternalFilesDir("g");
        if (dcim == null) {
            return null;
        }

        if (!dcim.exists() && !dcim.mkdirs()) {
            return null;
        }
        File tempFile = new File(dcim, TEMP_CONCAT_TXT_FILE);

        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
            FileWriter fileWriter = new FileWriter(tempFile);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            // Each source becomes one line. For example, /a/it's.mp4 is written as file
            // '/a/it'\''s.mp4', and a null entry is written as the path null.
            for (String line : srcList) {
                // single quotes inside the path are escaped for the concat list format
                String fileName = "file '" + String.valueOf(line).replace("'", "'\\''") + "'";
                writer.write(fileName);
                writer.newLine();
            }
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tempFile.getAbsolutePath();
    }

    //jni call back
    public static void onExecuted(int ret) {
        if (sOnCmdExecListener == null) {
            return;
        }

        // A native exit code of 0 means success, and any other value is passed on as the failure
        // code. Both branches advance the queue.
        if (ret == 0) {
            sOnCmdExecListener.onSuccess();
        } else {
            sOnCmdExecListener.onFailure(ret);
        }
    }

    //jni call back
    public static void onErrorLog(String log) {
        if (sOnCmdExecListener == null) {
            return;
        }
        // Log text builds up until the command ends. It is handed over only on failure and dropped
        // on success.
        sOnCmdExecListener.appendLog(log);
    }

    //jni call back
    public static void onProgress(float progress) {
        if (sOnCmdExecListener == null)
            return;

        sOnCmdExecListener.onProgress(progress);
    }

    //获取当前视频时长
    public static float getVideoDuration(String videoPath) {
        // Reads the container duration in milliseconds and returns seconds, so 12345 becomes
        // 12.345. An empty path or any read failure returns 0.
        long duration = 0;
        if (!TextUtils.isEmpty(videoPath)) {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(videoPath);
                String duration_str = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Long.parseLong(duration_str);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            } finally {
                try {
                    // A failed release is only logged, so a duration already read is still
                    // returned.
                    retr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ((float) duration) / 1000;
    }

    public interface OnCmdExecListener {
        /**
         * 执行成功
         */
        void onSuccess();

        /**
         * 执行失败
         *
         * @param ret 返回值
         * @param log 错误日志
         */
        void onFailure(int ret, String log);

        /**
         * 进度回调
         */
        void onProgress(float progress);
    }

    /**
     * Bridges the native callbacks to the current command's OnCmdExecListener and advances the
     * queue when that command ends.
     */
    private static class WrapperInnerListener {
        private OnCmdExecListener mListener;
        private float mDuration;
        StringBuilder logSb = new StringBuilder();

        public WrapperInnerListener(OnCmdExecListener onCmdExecListener, float duration) {
            this.mListener = onCmdExecListener;
            this.mDuration = duration;
        }

        public void onSuccess() {
            if (mListener != null) {
                mListener.onSuccess();
            }
            // Clearing these makes late callbacks for a finished command do nothing until the next
            // runnable installs new values.
            logSb = null;
            mListener = null;
            runNextCMD(true);
        }

        public void appendLog(String log) {
            if (logSb != null) {
                logSb.append(log);
            }
        }

        public void onFailure(int ret) {
            // The log is empty when none was collected or it has already been taken.
            String log = "";
            if (logSb != null) {
                log = logSb.toString();
                logSb = null;
            }

            if (mListener != null) {
                mListener.onFailure(ret, log);
                mListener = null;
            }

            runNextCMD(true);
        }

        public void onProgress(float progress) {
            if (mDuration != 0 && mListener != null) {
                // Progress is divided by the input duration and capped at 1. For example, against
                // a duration of 10, a progress of 5 reports 0.5 and 15 reports 1.0.
                float cur = progress / mDuration;
                if (cur > 1f) {
                    cur = 1f;
                }
                mListener.onProgress(cur);
            }
        }

    }

    /**
     * When isPoll is true, the finished head is removed first. The next command then runs
     * synchronously on the thread that delivered the callback, still inside the queue lock.
     */
    private static void runNextCMD(boolean isPoll){
        synchronized (sFFmpegCMDQueue) {
            if (isPoll) {
                sFFmpegCMDQueue.poll();
            }
            final Runnable nextPeek = sFFmpegCMDQueue.peek();
            if (nextPeek != null) {
                nextPeek.run();
            }
        }
    }

    /**
     * Returns JSON whose width, height, durationUs, rotate and time_base keys are read by
     * parseMediaInfo.
     */
    private static native String parseVideoInfo(String cacheVideoPath);

    /**
     * Runs the argument vector as one FFmpeg invocation. Its results arrive through onExecuted,
     * onErrorLog and onProgress.
     */
    private static native int exec(int argc, String[] argv, int callbackLogLevel, int ffmpegLogLevel);

}
