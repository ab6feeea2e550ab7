/*
 * Mutable batch of protocol messages. canFallback allows a retry over the other transport, and
 * forceHttps makes the dispatcher pick HTTP.
 */
package com.bytedance.sync.model;

import com.bytedance.sync.protocal.ProtocolMessage;

import java.util.List;

public class SendRequest {

    public List<ProtocolMessage> msg;

    public boolean canFallback;

    public boolean forceHttps;
}
