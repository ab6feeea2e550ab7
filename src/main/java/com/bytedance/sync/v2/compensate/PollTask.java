/*
 * Poll variant of the base compensation task. It overrides the send step, task name, status code
 * and topic test, and its constructor passes every argument straight to the base class.
 */
package com.bytedance.sync.v2.compensate;

import android.os.Handler;

import com.bytedance.sync.Lazy2;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.v2.intf.SyncTaskListener;
import com.bytedance.sync.v2.protocal.SyncProtocolMessage;

final class PollTask extends BaseCompensateTask {

    public PollTask(String tag,
                    ForegroundChecker checker,
                    SyncTaskListener listener,
                    Lazy2<Handler> handler,
                    Callback callback) {
        super(tag, checker, listener, handler, callback);
    }

    @Override
    protected void sendMessage() {
        Logger2.d(tag + "start send poll");
        sender.sendPollMsg(false);
    }

    @Override
    public void destroy() {
        super.destroy();
        Logger2.d(tag + "cancelPoll");
    }

    @Override
    protected String getTaskName() {
        return "poll";
    }

    @Override
    public int getStatus() {
        // Status 2 sets this task apart from SyncTask, which reports 1.
        return 2;
    }

    @Override
    protected boolean hasTopics(SyncProtocolMessage data) {
        // A null message, a null topic list and an empty list all count as no topics.
        return data != null && data.topics != null && !data.topics.isEmpty();
    }
}
