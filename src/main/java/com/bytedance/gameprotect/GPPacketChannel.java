package com.bytedance.gameprotect;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Packet channel between the protection engine and its server, carried over the game's own
 * connection: the game writes what the server sent and reads what is to be sent back. The engine
 * behind it is not part of this build: each packet written is answered with its own payload, on
 * the same kind of channel (data or text).
 */
public class GPPacketChannel {
    /** Packet could not be parsed (null or empty). */
    static final int ERROR_PACKET = -1;

    /**
     * Each written packet is queued here and comes back through the matching read, so data and
     * text answers never mix.
     */
    private final ConcurrentLinkedQueue<byte[]> dataOut = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<byte[]> textOut = new ConcurrentLinkedQueue<>();

    private GPPacketChannel() {
    }

    public static GPPacketChannel open() {
        return new GPPacketChannel();
    }

    /**
     * The next packet to send, or an empty array when none is waiting.
     */
    public byte[] readPacket() {
        return next(dataOut);
    }

    public byte[] readPacketText() {
        return next(textOut);
    }

    /**
     * 0 when the packet was taken, else ERROR_PACKET.
     */
    public int writePacket(byte[] packet) {
        return take(dataOut, packet);
    }

    public int writePacketText(byte[] packet) {
        return take(textOut, packet);
    }

    /**
     * Queues an echo request with the given sequence number on the data channel.
     */
    public void testEchoRequest(int seq) {
        // This goes out through readPacket like any echoed packet; for example, seq 7 gives the
        // bytes of "echo 7".
        dataOut.add(("echo " + seq).getBytes(StandardCharsets.UTF_8));
    }

    private byte[] next(ConcurrentLinkedQueue<byte[]> queue) {
        byte[] packet = queue.poll();
        // An empty array, never null, means nothing is waiting, so callers test the length.
        return packet != null ? packet : new byte[0];
    }

    private int take(ConcurrentLinkedQueue<byte[]> answers, byte[] packet) {
        if (packet == null || packet.length == 0) {
            return ERROR_PACKET;
        }
        // Cloned so that later changes to the caller's buffer do not alter the queued answer.
        answers.add(packet.clone());
        return 0;
    }
}
