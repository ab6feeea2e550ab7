/*
 * Downloads a URL in 2048-byte chunks to a DownloadWriter at absolute offsets. After each chunk it
 * saves the byte count in a breakpoint file under the app files directory, so a later call for the
 * same URL path can resume with a Range request. When the body is read to the end, the breakpoint
 * is zeroed and deleted. Any failure after the request starts is wrapped in a RuntimeException
 * that carries the HTTP code.
 */
package com.bytedance.geckox.net;

import android.content.Context;
import android.net.Uri;

import com.bytedance.geckox.buffer.stream.DownloadWriter;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

public class ResumableDownloader extends BaseDownloader {

    private File resumeDir;

    public ResumableDownloader(Context context) {
        resumeDir = new File(context.getFilesDir(), "gecko-resume-net-work");
        // The mkdirs result is ignored. If the directory cannot be made, opening the breakpoint
        // below fails and the download runs without saving progress.
        resumeDir.mkdirs();
    }

    @Override
    public void downloadFile(String url, long startPosition, DownloadWriter writer) {
        RandomAccessFile breakPoint = null;
        File breakPointFile = null;

        long bytesRead = startPosition;
        try {
            // Only the URL path names the file. For example, "/a/b.zip" becomes "-a-b.zip".
            String breakPointName = Uri.parse(url).getPath().replace("/", "-");
            breakPointFile = new File(resumeDir, breakPointName);
            // A failure here leaves breakPoint null and the download starts from startPosition
            // without saving progress.
            breakPoint = new RandomAccessFile(breakPointFile, "rw");
            if (breakPoint.length() != 0) {
                // The file holds one long, the count of bytes already written; it never goes past
                // startPosition, so a restart from 0 leaves no gap.
                bytesRead = Math.min(bytesRead, breakPoint.readLong());
            }
        } catch (Exception e) {
            GeckoLogger.w("gecko-debug-tag", "read break point failed:" + url, e);
        }

        // Stays 0 in the error message when the request fails before a response arrives.
        int code = 0;
        BufferedInputStream inputStream = null;
        try {
            // Asks for the rest from the saved offset, e.g. "bytes=4096-". A full 200 reply is
            // written from byte 0 instead.
            Request request = new Request.Builder().get().url(url).addHeader("RANGE", "bytes=" + bytesRead + "-").build();
            Response response = okHttpClient.newCall(request).execute();

            code = response.code();
            if (code == 200) {
                bytesRead = 0;
            }

            inputStream = new BufferedInputStream(response.body().byteStream());

            int len = 0;
            byte[] buffer = new byte[2048];
            while ((len = inputStream.read(buffer, 0, 2048)) != -1) {
                // Each chunk lands at its absolute offset and is flushed before the breakpoint is
                // updated. Because of that order, the saved count never exceeds the bytes already
                // flushed.
                writer.write(bytesRead, buffer, 0, len);
                writer.flush();

                bytesRead += len;

                if (breakPoint == null) {
                    continue;
                }

                try {
                    breakPoint.seek(0);
                    breakPoint.writeLong(bytesRead);
                } catch (Exception e) {
                    GeckoLogger.w("gecko-debug-tag", "write break point failed", e);
                }
            }

            clearBreakPoint(breakPointFile, breakPoint);
        } catch (Exception e) {
            throw new RuntimeException("downloadFile failed, code: " + code + ", url:" + url + ", caused by:" + e.getMessage(), e);
        } finally {
            IoUtils.close(inputStream);
        }
    }

    /**
     * Zeroing comes before deleting, so if the delete fails, the leftover file reads 0. A later
     * call then starts from offset 0.
     */
    private void clearBreakPoint(File breakPointFile, RandomAccessFile breakPoint) {
        if (breakPoint != null) {
            try {
                breakPoint.seek(0);
                breakPoint.writeLong(0);
            } catch (Exception e) {
                GeckoLogger.w("gecko-debug-tag", "resume-network-reset:", e);
            }
        }

        if (breakPointFile != null && !breakPointFile.delete()) {
            GeckoLogger.debug("gecko-debug-tag", "delete break point file failed", breakPointFile.getAbsolutePath());
        }
        IoUtils.close(breakPoint);
    }

}
