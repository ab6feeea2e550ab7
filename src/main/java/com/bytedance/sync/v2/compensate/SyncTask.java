/*
 * Sync variant of the base compensation task. It overrides the send step to issue a sync message
 * and supplies the task name, status code and topic test, and its constructor passes every
 * argument to the base class.
 */
package com.bytedance.sync.v2.compensate;

import android.os.Handler;

import com.bytedance.sync.Lazy2;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.v2.intf.SyncTaskListener;
import com.bytedance.sync.v2.protocal.SyncProtocolMessage;

final class SyncTask extends BaseCompensateTask {

    public SyncTask(String tag,
                    ForegroundChecker checker,
                    SyncTaskListener listener,
                    Lazy2<Handler> mHandler,
                    Callback callback) {
        super(tag, checker, listener, mHandler, callback);
    }

    @Override
    protected void sendMessage() {
        Logger2.d(tag + "start send Sync");
        sender.sendSyncMsg();
    }

    @Override
    public void destroy() {
        super.destroy();
        Logger2.d(tag + "cancelSync");
    }

    @Override
    protected String getTaskName() {
        return "sync";
    }

    @Override
    public int getStatus() {
        // Status 1 sets this task apart from PollTask, which reports 2.
        return 1;
    }

    @Override
    protected boolean hasTopics(SyncProtocolMessage data) {
        // Same topic test as PollTask: false for a null message, a null list or an empty list.
        return data != null && data.topics != null && !data.topics.isEmpty();
    }
}
