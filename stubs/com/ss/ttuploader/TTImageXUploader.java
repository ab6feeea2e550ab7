package com.ss.ttuploader;

import java.io.IOException;

/**
 * Stand-in for the image uploader SDK (com.ss.ttuploader). No storage service is reached: start()
 * reads each file on its own thread (through the data reader when one is set) and reports progress
 * (what 1), one file done (what 3, store uri from the file's SHA-1), a failure (what 4) for a file
 * that can't be read, and all done (what 0). Transfer settings are kept but change nothing.
 */
public class TTImageXUploader {
    private String serverParameter;
    private String[] filePaths = new String[0];
    private String uploadToken;
    private String imageUploadDomain;
    private TTImageXUploaderListener listener;
    private TTMediaDataReader reader;
    private int sliceReTryCount;
    private int sliceTimeout;
    private int socketNum;
    private int fileRetryCount;
    private int enableHttps;
    private int maxFailTime;
    private volatile boolean stopped;

    public void setFilePath(int count, String[] paths) {
        filePaths = java.util.Arrays.copyOf(paths, count);
    }

    public void setMediaDataReader(TTMediaDataReader reader, int count) {
        this.reader = reader;
    }

    public void start() {
        stopped = false;
        final String[] paths = filePaths;
        final TTImageXUploaderListener l = listener;
        final TTMediaDataReader r = reader;
        SliceUpload.run("tt-image-uploader", () -> {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < paths.length && !stopped; i++) {
                TTImageXInfo info = new TTImageXInfo();
                info.mFileIndex = i;
                try {
                    SliceUpload.Source source = r != null ? readerSource(r, i) : SliceUpload.fileSource(paths[i]);
                    String sha1 = SliceUpload.transfer(source, 512 * 1024, percent -> {
                        info.mProgress = percent;
                        if (!stopped && l != null) {
                            l.onNotify(1, percent, info);
                        }
                        return !stopped;
                    });
                    if (sha1 == null) {
                        return;
                    }
                    info.mStoreUri = "tos-image/" + sha1;
                } catch (IOException e) {
                    info.mErrcode = SliceUpload.ERROR_READ;
                }
                UploadEventManager.instance.addImageEvent(UploadEventManager.event("image_upload", paths[i],
                        info.mErrcode, System.currentTimeMillis() - begin));
                if (stopped || l == null) {
                    return;
                }
                if (info.mErrcode != 0) {
                    l.onNotify(4, 0, info);
                    return;
                }
                l.onNotify(3, 100, info);
            }
            if (!stopped && l != null) {
                l.onNotify(0, 100, null);
            }
        });
    }

    static SliceUpload.Source readerSource(final TTMediaDataReader r, final int index) throws IOException {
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

    public void setListener(TTImageXUploaderListener listener) { this.listener = listener; }
    public String getServerParameter() { return serverParameter; }
    public void setServerParameter(String serverParameter) { this.serverParameter = serverParameter; }
    public String getUploadToken() { return uploadToken; }
    public void setUploadToken(String uploadToken) { this.uploadToken = uploadToken; }
    public String getImageUploadDomain() { return imageUploadDomain; }
    public void setImageUploadDomain(String imageUploadDomain) { this.imageUploadDomain = imageUploadDomain; }
    public int getSliceReTryCount() { return sliceReTryCount; }
    public void setSliceReTryCount(int sliceReTryCount) { this.sliceReTryCount = sliceReTryCount; }
    public int getSliceTimeout() { return sliceTimeout; }
    public void setSliceTimeout(int sliceTimeout) { this.sliceTimeout = sliceTimeout; }
    public int getSocketNum() { return socketNum; }
    public void setSocketNum(int socketNum) { this.socketNum = socketNum; }
    public int getFileRetryCount() { return fileRetryCount; }
    public void setFileRetryCount(int fileRetryCount) { this.fileRetryCount = fileRetryCount; }
    public void setEnableHttps(int enableHttps) { this.enableHttps = enableHttps; }
    public void setMaxFailTime(int maxFailTime) { this.maxFailTime = maxFailTime; }
}
