/*
 * Sends batches of protocol messages as one POST to the host's pipeline path, tagged with the app
 * id. The body comes from the ProtocolConverter service, and the Base64 response text is decoded
 * back into protocol messages, each reported and handed to MsgProcessor. On failure a request
 * still allowed to fall back is passed once to the fallback sender with its flag cleared;
 * otherwise it is dropped.
 */
package com.bytedance.sync.net;

import android.net.Uri;
import android.util.Base64;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.sync.ErrorReporter;
import com.bytedance.sync.SyncConfig;
import com.bytedance.sync.interfaze.MessageSender;
import com.bytedance.sync.logger.Logger2;
import com.bytedance.sync.model.SendRequest;
import com.bytedance.sync.processor.MsgProcessor;
import com.bytedance.sync.protocal.ProtocolConverter;
import com.bytedance.sync.protocal.ProtocolMessage;
import com.bytedance.sync.protocal.ProtocolResponse;
import com.ss.android.ug.bus.UgBusFramework;

import java.util.Collections;
import java.util.List;

public class PipelineHttpSender implements MessageSender {

    private final SyncConfig config;
    private final MsgProcessor messageProcessor;

    private final MessageSender fallbackSender;

    public PipelineHttpSender(SyncConfig config, MsgProcessor messageProcessor, MessageSender fallbackSender) {
        this.config = config;
        this.messageProcessor = messageProcessor;
        this.fallbackSender = fallbackSender;
    }

    @Override
    public void send(ProtocolMessage msg, boolean canFallback) {
        SendRequest request = new SendRequest();
        request.canFallback = canFallback;
        request.msg = Collections.singletonList(msg);
        this.send(request);
    }

    @Override
    public void send(SendRequest request) {
        Logger2.d("send msg with https : " + MessageDispatcher.toLog(request.msg) + ", can fallback: " + request.canFallback);

        // Null only when the message list is null; such a request is logged and dropped without
        // fallback.
        Uri.Builder builder = buildPipelineUrl(request.msg);
        if (builder == null) {
            Logger2.e("mismatch url with payload:" + MessageDispatcher.toLog(request.msg));
            return;
        }

        builder.appendQueryParameter("aid", this.config.aid);

        ProtocolConverter converter = UgBusFramework.getService(ProtocolConverter.class);
        ProtocolResponse resp = null;
        try {
            byte[] body = converter.convertToBytes(request.msg);
            // A null body ends the send silently, with no fallback.
            if (body == null) {
                return;
            }

            String respStr = NetworkClient.getDefault().post(builder.build().toString(),
                    body, false, "application/octet-stream", false);

            // The response string is Base64 text; it is decoded before being converted into
            // protocol messages.
            byte[] bytes = Base64.decode(respStr, Base64.DEFAULT);
            resp = converter.convertToProtocolArray(bytes);

        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        if (resp != null) {
            Logger2.d("send payload success with https " + MessageDispatcher.toLog(request.msg));
            if (resp.protocol != null) {
                // Every message the server returns in the response is reported as received over
                // HTTP and then processed.
                for (ProtocolMessage pMsg : resp.protocol) {
                    ErrorReporter.inst().tryMonitorReceiveData(pMsg, "http");
                    messageProcessor.process(pMsg);
                }
            }
        } else if (request.canFallback) {
            Logger2.d("send payload failed with https " + MessageDispatcher.toLog(request.msg) + ",do fallback");
            // The flag is cleared on the same request object before handing it on, so the
            // receiving sender will not fall back to HTTP again.
            request.canFallback = false;
            if (fallbackSender != null) {
                fallbackSender.send(request);
            }
        } else {
            Logger2.e("send payload failed with https " + MessageDispatcher.toLog(request.msg) + ", throw it");
        }
    }

    @Override
    public boolean isPendingPayloadToSend() {
        return false;
    }

    /**
     * Appends a "pipeline" segment to the configured host; the list is only checked for null, and
     * its contents do not affect the URL.
     */
    private Uri.Builder buildPipelineUrl(List<ProtocolMessage> list) {
        if (list == null) {
            return null;
        }
        return Uri.parse(config.host).buildUpon().appendPath("pipeline");
    }
}
