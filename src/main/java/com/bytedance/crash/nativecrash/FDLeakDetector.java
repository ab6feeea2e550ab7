/*
 * Sets up native leak detection once per process and later turns the tombstone files it leaves
 * into crash reports tagged as FD leaks. startDetect loads the fdleakdetect library and
 * initialises Hook. It then creates a per-run directory under the detector base path, writes a
 * start timestamp there, passes two hook addresses to native code and starts detection with the
 * tombstone path. uploadAll walks each run directory. processFdLeakDir either ages out runs with
 * no tombstone or parses the tombstone's pid line, signal line, backtrace frames and build-id list
 * into a CrashLog. It then uploads that log, deleting the directory on parse failure or on a
 * successful upload.
 */
package com.bytedance.crash.nativecrash;

import android.content.Context;
import android.util.Log;

import com.bytedance.crash.Ensure;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.jni.NativeLibLoader;
import com.bytedance.crash.nativecrash.hook.Hook;
import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.IoUtils;
import com.bytedance.crash.util.NativeTools;
import com.bytedance.crash.util.PathUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FDLeakDetector
{
    private static final String TIMESTAMP_FILE = "timestamp";
    private static final String TOMBSTONE_FILE = "tombstone.txt";

    /**
     * Guards startDetect: only the caller that flips it from false to true does the setup, and it
     * stays true after a successful start. Every failure path sets it back to false so a later
     * call can retry.
     */
    private static final AtomicBoolean RUNNING = new AtomicBoolean();

    public static void startDetect(Context ctx)
    {
        Log.e("fld", "entry FDLeakDetector.startDetect");

        if (RUNNING.compareAndSet(false, true))
        {

            // Loading comes first because the native methods declared below cannot be called until
            // their library is loaded.
            boolean loaded = NativeLibLoader.loadLibrary(ctx, "fdleakdetect");
            if (!loaded)
            {
                Log.e("fld", "load fdleakdetect.so failed");
                RUNNING.set(false);
                return;
            }
            else
            {
                Log.e("fld", "load fdleakdetect.so ok");
                Hook.init(ctx);
                Log.e("fld", "Hook.init ok");
            }

            File basePath = PathUtils.getFDLeakDetectorPath(NpthBus.getApplicationContext());
            if (!basePath.isDirectory())
            {
                // mkdir creates only the last path level, so this succeeds only if the base path's
                // parent already exists.
                boolean created = basePath.mkdir();
                if (!created)
                {
                    Log.e("fld", "FDLeakDetector mkdir failed");
                    RUNNING.set(false);
                    return;
                }
            }
            Log.e("fld", "mkdir ok");
            // Each run gets its own subdirectory named by the native UUID; uploadAll later treats
            // every subdirectory as one run.
            File tmpDir = new File(basePath, NpthBus.getNativeUUID());
            if (!tmpDir.isDirectory())
            {
                boolean created = tmpDir.mkdir();
                if (!created)
                {
                    Log.e("fld", "FDLeakDetector mkdir failed:" + tmpDir.getAbsolutePath());
                    RUNNING.set(false);
                    return;
                }
            }
            File file = new File(tmpDir, TIMESTAMP_FILE);
            FileOutputStream fos = null;
            DataOutputStream dos = null;
            try
            {
                fos = new FileOutputStream(file);
                dos = new DataOutputStream(fos);
                // Stored as an 8-byte big-endian long, which processFdLeakDir reads back with
                // readLong. A failed write is ignored, so the directory can end up without a
                // readable timestamp.
                dos.writeLong(System.currentTimeMillis());
            } catch (Throwable e)
            {
            } finally
            {
                IoUtils.close(fos);
            }
            IoUtils.close(dos);
            // Native code is handed this path; processFdLeakDir only builds a report once a file
            // exists here.
            File fdLeakFile = new File(tmpDir, TOMBSTONE_FILE);
            Log.e("fld", "fdLeakFile=" + fdLeakFile.getAbsolutePath());
            long register = Hook.getAddr_GOTHook_register();
            Log.e("fld", "register=" + register);
            long refresh = Hook.getAddr_GOTHook_refresh();
            Log.e("fld", "refresh=" + refresh);
            // A zero address is treated as failure to obtain it, so detection starts only when
            // both are non-zero.
            if (register != 0 && refresh != 0)
            {
                Log.e("fld", "before setAddrs");
                FDLeakDetector.setAddrs(register, refresh);
                Log.e("fld", "after setAddrs");
                FDLeakDetector.doStartDetect(fdLeakFile.getAbsolutePath());
                Log.e("fld", "after doStartDetect");
            } else
            {
                RUNNING.set(false);
                Log.e("fld", "obtain addrs error!");
            }
        }
        Log.e("fld", "exit FDLeakDetector.startDetect");
    }

    private static void setAddrs(long register, long refresh)
    {
        doSetAddrs(register, refresh);
    }
    private static native void doSetAddrs(long register, long refresh);

    private static native void doStartDetect(String filePath);

    public static void uploadAll()
    {
        File basePath = PathUtils.getFDLeakDetectorPath(NpthBus.getApplicationContext());
        // listFiles returns null when the base path is missing or not a directory, leaving nothing
        // to upload.
        File[] filesInTmpDir = basePath.listFiles();
        if (filesInTmpDir == null)
        {
            return;
        }
        for (File tmpDir : filesInTmpDir)
        {
            if (tmpDir.isFile())
            {
                continue;
            }
            // Each run is processed on its own, so a throw from one is reported through Ensure and
            // the loop moves on to the next.
            try
            {
                processFdLeakDir(tmpDir);
            }catch (Throwable e)
            {
                Ensure.getInstance().ensureNotReachHereForce("NPTH_CATCH",e);
            }
        }
    }

    /**
     * Linear scan from start. optString with a null fallback skips missing or non-string entries,
     * and -1 means no match, including when start is already past the end.
     */
    private static int indexOfLineStartingWith(JSONArray array, int start, String str)
    {
        for (int i = start; i < array.length(); i++)
        {
            String line = array.optString(i, null);
            if (line != null && line.startsWith(str))
            {
                return i;
            }
        }
        return -1;
    }

    private static void processFdLeakDir(File dir)
    {
        File fdLeakFile = new File(dir, TOMBSTONE_FILE);
        if (!fdLeakFile.isFile())
        {
            File timeFile = new File(dir, TIMESTAMP_FILE);
            FileInputStream fis = null;
            DataInputStream dis = null;
            boolean deleteDir = false;
            try
            {
                fis = new FileInputStream(timeFile);
                dis = new DataInputStream(fis);
                // If the timestamp file is missing or shorter than 8 bytes this throws, deleteDir
                // stays false and the directory is kept.
                long time = dis.readLong();
                // directories without a tombstone are dropped after two days
                if ((System.currentTimeMillis() - time) >= 172800000L)
                {
                    deleteDir = true;
                }
            } catch (Throwable e)
            {
            } finally
            {
                IoUtils.close(fis);
                IoUtils.close(dis);
            }
            if (deleteDir)
            {
                FileUtils.deleteFile(dir);
            }
            return;
        }

        CrashLog crashLog = new CrashLog();
        try
        {
            // Entries are treated below as one tombstone line each; a null result means nothing
            // usable, so the run is discarded.
            JSONArray content = FileUtils.readFileArray(fdLeakFile.getAbsolutePath());

            if (content == null)
            {
                FileUtils.deleteFile(dir);
                return;
            }
            // Each required marker (pid, Signal, backtrace) is looked up in order after the
            // previous one. A missing marker deletes the whole run, since it cannot be reported.
            int firstLine = indexOfLineStartingWith(content, 0, "pid:");
            if (firstLine < 0)
            {
                FileUtils.deleteFile(dir);
                return;
            }
            // pid: <pid>, tid: <tid>, name: <thread>  >>> <process> <<<
            String lineValue = content.optString(firstLine, null).trim();
            // The split is on single whitespace characters, and the pid and tid values have their
            // last character dropped. For example, "1234," becomes 1234.
            String[] splitArray = lineValue.split("\\s");
            for (int i = 0; i < splitArray.length; i++)
            {
                String s = splitArray[i];
                if ("pid:".equals(s))
                {
                    int next = i + 1;
                    crashLog.put("pid", Long.decode(splitArray[next].substring(0, splitArray[next].length() - 1)));
                } else if ("tid:".equals(s))
                {
                    int next = i + 1;
                    crashLog.put("tid", Long.decode(splitArray[next].substring(0, splitArray[next].length() - 1)));
                } else if ("name:".equals(s))
                {
                    int next = i + 1;
                    crashLog.put("crash_thread_name", splitArray[next]);
                }
            }
            // Taken as the second-to-last token. For "... >>> app_proc <<<" the last token is
            // "<<<", so "app_proc" is used.
            crashLog.put("process_name", splitArray[splitArray.length - 2]);

            //data
            StringBuilder dataBuilder = new StringBuilder();
            //signal
            int signalLine = indexOfLineStartingWith(content, firstLine + 1, "Signal ");
            if (signalLine < 0)
            {
                FileUtils.deleteFile(dir);
                return;
            }
            String lineData = content.optString(signalLine, null);
            dataBuilder.append(lineData).append('\n');
            int backtraceLine = indexOfLineStartingWith(content, signalLine + 1, "backtrace:");
            if (backtraceLine < 0)
            {
                FileUtils.deleteFile(dir);
                return;
            }
            // Frames are the consecutive lines starting with four spaces and '#', stored trimmed.
            // The first other line ends the list, and i stays on it so the build-id search starts
            // there.
            int i = backtraceLine + 1;
            while (i < content.length())
            {
                lineData = content.optString(i, null);
                if (lineData.startsWith("    #"))
                {
                    dataBuilder.append(lineData.trim()).append('\n');
                } else
                {
                    break;
                }
                i++;
            }

            //lib_uuid
            int buildIdLine = indexOfLineStartingWith(content, i, "build id:");
            // The build-id section is optional; without it the report simply has no
            // crash_lib_uuid.
            if (buildIdLine > 0)
            {
                JSONArray libLines = new JSONArray();
                // Unlike the frame loop, this scans to the end of the array and skips any line not
                // starting with four spaces and '/'.
                for (i = buildIdLine + 1; i < content.length(); i++)
                {
                    lineData = content.optString(i, null);
                    if (lineData.startsWith("    /"))
                    {
                        splitArray = lineData.trim().split("\\s");
                        // Lines with fewer than three tokens are skipped. For "/system/lib/libc.so
                        // (BuildId: abcd)" the name is "libc.so" and the raw id is "abcd", with
                        // its last character ")" dropped.
                        if (splitArray.length >= 3)
                        {
                            String libName = splitArray[0].substring(splitArray[0].lastIndexOf('/') + 1);
                            String buildID = splitArray[splitArray.length - 1].substring(0, splitArray[splitArray.length - 1].length() - 1);
                            buildID = NativeTools.compatibleBuildID(buildID);
                            libLines.put(new JSONObject().put("lib_name", libName).put("lib_uuid", buildID));
                        }
                    }
                }
                crashLog.put("crash_lib_uuid", libLines);
            }
            crashLog.put("data", dataBuilder.toString());
        }catch (IOException e)
        {
            FileUtils.deleteFile(dir);
            return;
        }
        catch (Throwable e)
        {
            Ensure.getInstance().ensureNotReachHereForce("NPTH_CATCH",e);
            FileUtils.deleteFile(dir);
            return;
        }

        // The header and crash_time describe the moment of processing, not when the tombstone was
        // written.
        Header header = Header.createHeaderCurrent(NpthBus.getApplicationContext());
        try
        {
            header.getHeaderJson().put("aid", 4444);
        } catch (JSONException e)
        {
        }
        crashLog.setHeader(header);
        crashLog.put("is_native_crash", 1);
        crashLog.put("crash_time", System.currentTimeMillis());
        Map<String, Object> filters = new HashMap<String, Object>();
        filters.put("detected_fd_leak", "true");
        crashLog.setFilters(filters);


        // The directory is deleted only on a successful upload; otherwise it stays for the next
        // uploadAll.
        if (CrashUploader.uploadNativeCrashLog("FDLeak", NpthBus.getConfigManager().getNativeCrashUploadUrl(), crashLog.getJson().toString(), new FileUtils.FileUploadCallback(dir, true)).isSuccess())
        {
            FileUtils.deleteFile(dir);
        }
    }
}
