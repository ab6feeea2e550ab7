package com.ss.ttuploader;

import java.io.IOException;

/**
 * Stand-in for the video uploader SDK (com.ss.ttuploader). No storage service is reached: start()
 * reads pathName slice by slice on its own thread (see SliceUpload), reports progress (what 1),
 * then success (what 0) with a video id made from the file's SHA-1, or failure (what 2) with an
 * error code when the file can't be read. The transfer settings are kept but change nothing.
 */
public class TTVideoUploader {
    private String userKey;
    private String serverParameter;
    private String pathName;
    private String authorization;
    private String videoUploadDomain;
    private TTVideoUploaderListener listener;
    private int sliceSize = 512 * 1024;
    private int enableMutiTask;
    private int aliveMaxFailTime;
    private int enableQuic;
    private int enableExternNet;
    private int sliceReTryCount;
    private int sliceTimeout;
    private int enablePostMethod;
    private int enableExternDNS;
    private int socketNum;
    private int tcpOpenTimeOutMilliSec;
    private int enableFiletryHttps;
    private int maxFailTime;
    private int enableHttps;
    private int fileRetryCount;
    private volatile boolean stopped;

    public void start() {
        stopped = false;
        final String path = pathName;
        final TTVideoUploaderListener l = listener;
        final long begin = System.currentTimeMillis();
        SliceUpload.run("tt-video-uploader", () -> {
            TTVideoInfo info = new TTVideoInfo();
            try {
                String sha1 = SliceUpload.transfer(SliceUpload.fileSource(path), sliceSize, percent -> {
                    info.mProgress = percent;
                    if (!stopped && l != null) {
                        l.onNotify(1, percent, info);
                    }
                    return !stopped;
                });
                if (sha1 == null) {
                    info.mErrcode = SliceUpload.ERROR_STOPPED;
                } else {
                    info.mVideoId = "v" + sha1.substring(0, 24);
                }
            } catch (IOException e) {
                info.mErrcode = SliceUpload.ERROR_READ;
                if (l != null) {
                    l.onLog(2, (int) info.mErrcode, String.valueOf(e.getMessage()));
                }
            }
            UploadEventManager.instance.addVideoEvent(UploadEventManager.event("video_upload", path,
                    info.mErrcode, System.currentTimeMillis() - begin));
            if (!stopped && l != null) {
                l.onNotify(info.mErrcode == 0 ? 0 : 2, 0, info);
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    public void close() {
        stopped = true;
        listener = null;
    }

    public String getUserKey() { return userKey; }
    public void setUserKey(String userKey) { this.userKey = userKey; }
    public String getServerParameter() { return serverParameter; }
    public void setServerParameter(String serverParameter) { this.serverParameter = serverParameter; }
    public String getPathName() { return pathName; }
    public void setPathName(String pathName) { this.pathName = pathName; }
    public void setAuthorization(String authorization) { this.authorization = authorization; }
    public String getVideoUploadDomain() { return videoUploadDomain; }
    public void setVideoUploadDomain(String videoUploadDomain) { this.videoUploadDomain = videoUploadDomain; }
    public TTVideoUploaderListener getListener() { return listener; }
    public void setListener(TTVideoUploaderListener listener) { this.listener = listener; }
    public int getSliceSize() { return sliceSize; }
    public void setSliceSize(int sliceSize) { this.sliceSize = sliceSize; }
    public int getEnableMutiTask() { return enableMutiTask; }
    public void setEnableMutiTask(int enableMutiTask) { this.enableMutiTask = enableMutiTask; }
    public int getAliveMaxFailTime() { return aliveMaxFailTime; }
    public void setAliveMaxFailTime(int aliveMaxFailTime) { this.aliveMaxFailTime = aliveMaxFailTime; }
    public int getEnableQuic() { return enableQuic; }
    public void setEnableQuic(int enableQuic) { this.enableQuic = enableQuic; }
    public int getEnableExternNet() { return enableExternNet; }
    public void setEnableExternNet(int enableExternNet) { this.enableExternNet = enableExternNet; }
    public int getSliceReTryCount() { return sliceReTryCount; }
    public void setSliceReTryCount(int sliceReTryCount) { this.sliceReTryCount = sliceReTryCount; }
    public int getSliceTimeout() { return sliceTimeout; }
    public void setSliceTimeout(int sliceTimeout) { this.sliceTimeout = sliceTimeout; }
    public int getEnablePostMethod() { return enablePostMethod; }
    public void setEnablePostMethod(int enablePostMethod) { this.enablePostMethod = enablePostMethod; }
    public int getEnableExternDNS() { return enableExternDNS; }
    public void setEnableExternDNS(int enableExternDNS) { this.enableExternDNS = enableExternDNS; }
    public int getSocketNum() { return socketNum; }
    public void setSocketNum(int socketNum) { this.socketNum = socketNum; }
    public int getTcpOpenTimeOutMilliSec() { return tcpOpenTimeOutMilliSec; }
    public void setTcpOpenTimeOutMilliSec(int tcpOpenTimeOutMilliSec) { this.tcpOpenTimeOutMilliSec = tcpOpenTimeOutMilliSec; }
    public int getEnableFiletryHttps() { return enableFiletryHttps; }
    public void setEnableFiletryHttps(int enableFiletryHttps) { this.enableFiletryHttps = enableFiletryHttps; }
    public int getMaxFailTime() { return maxFailTime; }
    public void setMaxFailTime(int maxFailTime) { this.maxFailTime = maxFailTime; }
    public int getEnableHttps() { return enableHttps; }
    public void setEnableHttps(int enableHttps) { this.enableHttps = enableHttps; }
    public int getFileRetryCount() { return fileRetryCount; }
    public void setFileRetryCount(int fileRetryCount) { this.fileRetryCount = fileRetryCount; }
}
