package com.ss.bduploader;

import com.ss.ttuploader.SliceUpload;
import java.io.IOException;

/**
 * Stand-in for the image uploader SDK (com.ss.bduploader). No storage service is reached: start()
 * reads each file on its own thread (through the data reader when one is set) and reports progress
 * (what 1), one file done (what 6, tos key from the file's SHA-1), one file failed (what 7) and
 * then the task failed (what 2) for a file that can't be read, or all done (what 0). Transfer
 * settings are kept but change nothing.
 */
public class BDImageXUploader {
    private String[] filePaths = new String[0];
    private String serverParameter;
    private String topAccessKey;
    private String topSecretKey;
    private String topSessionToken;
    private String serviceId;
    private String uploadDomain;
    private BDImageXUploaderListener listener;
    private BDMediaDataReader reader;
    private int sliceSize = 512 * 1024;
    private int sliceRetryCount;
    private int socketNum;
    private int maxFailTime;
    private int fileRetryCount;
    private int enableHttps;
    private int rwTimeout;
    private int tranTimeOutUnit;
    private int maxConcurrentFileNum;
    private volatile boolean stopped;

    public void setFilePath(int count, String[] paths) {
        filePaths = java.util.Arrays.copyOf(paths, count);
    }

    public void setMediaDataReader(BDMediaDataReader reader, int count) {
        this.reader = reader;
    }

    public void setNetworkType(int key, int value) {
    }

    public void start() {
        stopped = false;
        final String[] paths = filePaths;
        final BDMediaDataReader r = reader;
        final int slice = sliceSize;
        SliceUpload.run("bd-image-uploader", () -> {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < paths.length && !stopped; i++) {
                BDImageXInfo info = new BDImageXInfo();
                info.mFileIndex = i;
                try {
                    SliceUpload.Source source = r != null ? readerSource(r, i) : SliceUpload.fileSource(paths[i]);
                    String sha1 = SliceUpload.transfer(source, slice, percent -> {
                        info.mProgress = percent;
                        notify(1, percent, info);
                        return !stopped;
                    });
                    if (sha1 == null) {
                        return;
                    }
                    info.mImageTosKey = "tos-image/" + sha1;
                } catch (IOException e) {
                    info.mErrorCode = SliceUpload.ERROR_READ;
                }
                UploadEventManager.instance.add("image_upload", paths[i], info.mErrorCode, System.currentTimeMillis() - begin);
                if (info.mErrorCode != 0) {
                    notify(7, 0, info);
                    notify(2, 0, info);
                    return;
                }
                notify(6, 100, info);
            }
            notify(0, 100, null);
        });
    }

    private void notify(int what, long parameter, BDImageXInfo info) {
        BDImageXUploaderListener l = listener;
        if (!stopped && l != null) {
            l.onNotify(what, parameter, info);
        }
    }

    private static SliceUpload.Source readerSource(final BDMediaDataReader r, final int index) throws IOException {
        if (r.open(index) < 0) {
            throw new IOException("reader can't open file " + index);
        }
        return new SliceUpload.Source() {
            public long size() {
                return r.getValue(index, 0);
            }

            public int read(long offset, byte[] buf, int size) {
                return r.read(index, offset, buf, size);
            }

            public void close() {
                r.close(index);
            }
        };
    }

    public void stop() {
        stopped = true;
    }

    public void close() {
        stopped = true;
        listener = null;
    }

    public void setListener(BDImageXUploaderListener listener) { this.listener = listener; }
    public void setServerParameter(String serverParameter) { this.serverParameter = serverParameter; }
    public void setTopAccessKey(String topAccessKey) { this.topAccessKey = topAccessKey; }
    public void setTopSecretKey(String topSecretKey) { this.topSecretKey = topSecretKey; }
    public void setTopSessionToken(String topSessionToken) { this.topSessionToken = topSessionToken; }
    public void setServiceID(String serviceId) { this.serviceId = serviceId; }
    public void setUploadDomain(String uploadDomain) { this.uploadDomain = uploadDomain; }
    public void setSliceSize(int sliceSize) { this.sliceSize = sliceSize; }
    public void setSliceRetryCount(int sliceRetryCount) { this.sliceRetryCount = sliceRetryCount; }
    public void setSocketNum(int socketNum) { this.socketNum = socketNum; }
    public void setMaxFailTime(int maxFailTime) { this.maxFailTime = maxFailTime; }
    public void setFileRetryCount(int fileRetryCount) { this.fileRetryCount = fileRetryCount; }
    public void setEnableHttps(int enableHttps) { this.enableHttps = enableHttps; }
    public void setRWTimeout(int rwTimeout) { this.rwTimeout = rwTimeout; }
    public void setTranTimeOutUnit(int tranTimeOutUnit) { this.tranTimeOutUnit = tranTimeOutUnit; }
    public void setMaxConcurrentFileNum(int maxConcurrentFileNum) { this.maxConcurrentFileNum = maxConcurrentFileNum; }
}
