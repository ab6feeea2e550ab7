package com.bytedance.sync.processor;

import com.bytedance.sync.persistence.intermediate.SyncLog;
import com.bytedance.sync.persistence.upload.UploadMsg;

/**
 * call method => handler#handle message
 */
public interface MsgDispatcherApi extends MsgProcessor {
    /**
     * notify listeners with the current snapshots
     */
    void tryNotifyListeners();

    /**
     * notify listeners for a single log
     *
     * @param logId log id, ignored when not positive
     */
    void tryNotifyOneByOne(long logId);


    /**
     * notify patch result
     *
     * @param logId log id
     */
    void notifyPatch(long logId);

    /**
     * only notify Listener
     *
     * @param syncLog sync log to notify
     */
    void notifyOnce(SyncLog syncLog);

    /**
     * save the message and send it
     *
     * @param msg data need to send
     */
    void saveAndSendMsg(UploadMsg msg);

    /**
     * send pending upload messages after a short delay
     */
    void trySendUploadMsg();

}
