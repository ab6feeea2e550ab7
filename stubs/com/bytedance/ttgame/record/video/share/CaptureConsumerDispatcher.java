/*
 * Stand-in for the capture library's consumer dispatcher contract
 * (com.bytedance.ttgame.record.video.share, a package the first commit holds nothing of): the
 * consumers of one capture session, and the capture's calls handed on to all of them.
 */
package com.bytedance.ttgame.record.video.share;

import com.bytedance.ttgame.record.video.CaptureConsumer;
import com.bytedance.ttgame.record.video.CaptureConsumerHWB;

public interface CaptureConsumerDispatcher extends CaptureConsumer, CaptureConsumerHWB {
    /**
     * False when the consumer was there already.
     */
    boolean addCaptureConsumer(CaptureConsumer consumer);

    void removeCaptureConsumer(CaptureConsumer consumer);

    void removeAllConsumer();

    boolean existConsumer();
}
