package com.ss.bduploader;

import com.ss.ttuploader.SliceUpload;
import java.io.IOException;

/**
 * Stand-in for the video uploader SDK (com.ss.bduploader). No storage service is reached: start()
 * reads pathName slice by slice on its own thread, reports progress (what 1), then success
 * (what 0) with a video id and tos key made from the file's SHA-1, or failure (what 2) with an
 * error code when the file can't be read. Transfer settings are kept but change nothing.
 */
public class BDVideoUploader {
    private String serverParameter;
    private String topAccessKey;
    private String topSecretKey;
    private String topSessionToken;
    private String spaceName;
    private String pathName;
    private String uploadDomain;
    private BDVideoUploaderListener listener;
    private int maxUploadSpeedThresh;
    private int sliceSize = 512 * 1024;
    private int aliveMaxFailTime;
    private int dataTransportProtocol;
    private int sliceReTryCount;
    private int rwTimeout;
    private int enableExternDNS;
    private int socketNum;
    private int tcpOpenTimeOutMilliSec;
    private int enableFiletryHttps;
    private int maxFailTime;
    private int enableHttps;
    private int fileRetryCount;
    private volatile boolean stopped;

    public void setNetworkType(int key, int value) {
    }

    public void start() {
        stopped = false;
        final String path = pathName;
        final BDVideoUploaderListener l = listener;
        final long begin = System.currentTimeMillis();
        SliceUpload.run("bd-video-uploader", () -> {
            BDVideoInfo info = new BDVideoInfo();
            try {
                String sha1 = SliceUpload.transfer(SliceUpload.fileSource(path), sliceSize, percent -> {
                    info.mProgress = percent;
                    if (!stopped && l != null) {
                        l.onNotify(1, percent, info);
                    }
                    return !stopped;
                });
                if (sha1 == null) {
                    info.mErrorCode = SliceUpload.ERROR_STOPPED;
                    info.mErrorMsg = "stopped";
                } else {
                    info.mVideoId = "v" + sha1.substring(0, 24);
                    info.mTosKey = "tos-video/" + sha1;
                }
            } catch (IOException e) {
                info.mErrorCode = SliceUpload.ERROR_READ;
                info.mErrorMsg = e.getMessage();
            }
            UploadEventManager.instance.add("video_upload", path, info.mErrorCode, System.currentTimeMillis() - begin);
            if (!stopped && l != null) {
                l.onNotify(info.mErrorCode == 0 ? 0 : 2, 0, info);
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

    public String getServerParameter() { return serverParameter; }
    public void setServerParameter(String serverParameter) { this.serverParameter = serverParameter; }
    public void setTopAccessKey(String topAccessKey) { this.topAccessKey = topAccessKey; }
    public void setTopSecretKey(String topSecretKey) { this.topSecretKey = topSecretKey; }
    public void setTopSessionToken(String topSessionToken) { this.topSessionToken = topSessionToken; }
    public String getSpaceName() { return spaceName; }
    public void setSpaceName(String spaceName) { this.spaceName = spaceName; }
    public String getPathName() { return pathName; }
    public void setPathName(String pathName) { this.pathName = pathName; }
    public String getUploadDomain() { return uploadDomain; }
    public void setUploadDomain(String uploadDomain) { this.uploadDomain = uploadDomain; }
    public BDVideoUploaderListener getListener() { return listener; }
    public void setListener(BDVideoUploaderListener listener) { this.listener = listener; }
    public int getMaxUploadSpeedThresh() { return maxUploadSpeedThresh; }
    public void setMaxUploadSpeedThresh(int maxUploadSpeedThresh) { this.maxUploadSpeedThresh = maxUploadSpeedThresh; }
    public int getSliceSize() { return sliceSize; }
    public void setSliceSize(int sliceSize) { this.sliceSize = sliceSize; }
    public int getAliveMaxFailTime() { return aliveMaxFailTime; }
    public void setAliveMaxFailTime(int aliveMaxFailTime) { this.aliveMaxFailTime = aliveMaxFailTime; }
    public int getDataTransportProtocol() { return dataTransportProtocol; }
    public void setDataTransportProtocol(int dataTransportProtocol) { this.dataTransportProtocol = dataTransportProtocol; }
    public int getSliceReTryCount() { return sliceReTryCount; }
    public void setSliceReTryCount(int sliceReTryCount) { this.sliceReTryCount = sliceReTryCount; }
    public int getRWTimeout() { return rwTimeout; }
    public void setRWTimeout(int rwTimeout) { this.rwTimeout = rwTimeout; }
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
