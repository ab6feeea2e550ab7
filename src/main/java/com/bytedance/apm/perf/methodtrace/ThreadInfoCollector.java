/*
 * Reads per-thread CPU time for a process from /proc/<pid>/task/<tid>/stat and keeps only the
 * threads that were busy over an interval. getThreadInfo takes a baseline snapshot of each
 * thread's utime plus stime. After the interval, filterThreads re-reads each listed thread,
 * divides the tick growth by the given duration and prunes the list in place. Both calls share the
 * ThreadInfo objects, whose threadTime is the baseline that the next filter pass measures from.
 */
package com.bytedance.apm.perf.methodtrace;

import com.bytedance.common.utility.io.StreamUtils;
import com.bytedance.monitor.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ThreadInfoCollector {
    public static final double START_RATE_THRESHOLD = 0.2;
    /**
     * Minimum ratio of tick growth to duration that a thread needs to stay in the list after
     * filterThreads.
     */
    public static final double THREAD_USAGE_THRESHOLD = 0.1;

    /**
     * 获取线程信息
     */
    public static LinkedList<ThreadInfo> getThreadInfo(int pid) {
        File dir = new File("/proc/" + pid + "/task/");
        File[] files = dir.listFiles();
        LinkedList<ThreadInfo> threadList = new LinkedList<>();
        BufferedReader reader = null;
        for (File file : files) {
            try {
                String path = file.getPath();
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(path + "/stat")), 1000);
                String line = reader.readLine();
                // The name field can itself contain ')' and spaces, so the last ')' marks where it
                // ends.
                int split = line.lastIndexOf(')');
                String idAndName = line.substring(0, split);
                // Skipping ") S " (the closing paren, the state letter and two spaces) makes
                // fields start at the parent pid, so fields[10] and fields[11] are the stat file's
                // 14th and 15th fields.
                String afterName = line.substring(split + 4);
                int nameStart = idAndName.indexOf('(');
                // The id ends one character before '(' because a space separates it from the name.
                int threadId = Integer.valueOf(idAndName.substring(0, nameStart - 1));
                String threadName = idAndName.substring(nameStart + 1);
                String[] fields = afterName.split(" ");
                // utime + stime
                String threadTime = String.valueOf(Long.parseLong(fields[10]) + Long.parseLong(fields[11]));
                threadList.add(new ThreadInfo(threadId, threadName, Long.valueOf(threadTime)));

            } catch (FileNotFoundException fe) {
                // 此时线程被销毁, 跳过
            } catch (Exception e) {
                // Any other failure discards the threads gathered so far and yields null.
                return null;
            } finally {
                IoUtils.safeClose(reader);
            }
        }
        return threadList;
    }


    /**
     * 过滤线程信息
     */
    public static void filterThreads(int pid, List<ThreadInfo> threadList, long duration) {
        String basePath = "/proc/" + pid + "/task/";
        ListIterator<ThreadInfo> threadListItr = threadList.listIterator();
        BufferedReader reader = null;

        while (threadListItr.hasNext()) {
            try {
                ThreadInfo info = threadListItr.next();
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(basePath + info.threadId + "/stat")), 1000);
                String line = reader.readLine();
                int split = line.lastIndexOf(')');
                String afterName = line.substring(split + 4);
                String[] fields = afterName.split(" ");
                // utime + stime
                String threadTime = String.valueOf(Long.parseLong(fields[10]) + Long.parseLong(fields[11]));
                // Tick growth per unit of duration: for example, going from 100 to 150 ticks over
                // a duration of 200 gives 0.25, so the thread is kept.
                float usage = (float) (Long.valueOf(threadTime) - info.threadTime) / duration;
                if (usage >= THREAD_USAGE_THRESHOLD) {
                    info.threadUsage = usage;
                    // Advancing the baseline makes a later call measure only the next interval.
                    info.threadTime = Long.valueOf(threadTime);
                } else {
                    threadListItr.remove();
                }
            } catch (FileNotFoundException e) {
                // 此时线程被销毁
                threadListItr.remove();
            } catch (Exception e) {
                // Other failures stop filtering and leave the entries not yet visited unpruned.
                return;
            } finally {
                StreamUtils.close(reader);
            }
        }
    }
}
