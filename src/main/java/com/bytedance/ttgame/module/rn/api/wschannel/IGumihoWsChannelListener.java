/*
 * Marker interface for WebSocket channel listeners, declaring no methods.
 */
package com.bytedance.ttgame.module.rn.api.wschannel;

public interface IGumihoWsChannelListener {

}
