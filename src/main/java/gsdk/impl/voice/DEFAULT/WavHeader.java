/*
 * Holds the fields of a 44-byte PCM WAV header and writes them out in file order, with numbers in
 * little-endian form. No field is derived here, so callers must fill chunkSize, byteRate,
 * blockAlign and dataSize consistently before calling toBytes.
 */
package gsdk.impl.voice.DEFAULT;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 音频文件wav格式头文件信息
 */
public class WavHeader {
    /**
     * riff文件标识：'R','I','F','F'
     */
    public final char[] riffTag = new char[]{'R', 'I', 'F', 'F'};
    /**
     * 整个文件的长度减去8 = 音频数据的长度 + 格式块的长度 + 12 - 8
     */
    public int chunkSize;
    /**
     * wav文件对应的格式：'W', 'A', 'V', 'E'
     */
    public char[] waveTag = new char[]{'W', 'A', 'V', 'E'};
    /**
     * PCM格式块标识：'f','m','t',' '
     */
    public char[] fmtTag = new char[]{'f', 'm', 't', ' '};
    /**
     * 格式块长度，PCM格式是16
     */
    public int fmtChunkSize;
    /**
     * 音频格式
     */
    public short audioFormat;
    /**
     * 声道个数，单声道是1，双声道是2
     */
    public short numChannels;
    /**
     * 采样率
     */
    public int sampleRate;
    /**
     * 每秒存储的byte数
     * = sampleRate * numChannels * (bitsPerSample / 8)
     */
    public int byteRate;
    /**
     * 每次采样的数据长度
     * = numChannels * (bitsPerSample / 8)
     * 即：声道个数 * 采样深度
     */
    public short blockAlign;
    /**
     * 采样深度，即：一次采样采多少bit
     */
    public short bitsPerSample;
    /**
     * 数据块标识：'d', 'a', 't', 'a'
     */
    public char[] dataTag = new char[]{'d', 'a', 't', 'a'};
    /**
     * 音频数据的长度
     */
    public int dataSize;

    /**
     * 转换为字节数组
     */
    public byte[] toBytes() {
        // Emits 44 bytes: four 4-byte tags, five 4-byte ints and four 2-byte shorts.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            writeTag(bos, riffTag);
            writeInt(bos, chunkSize);
            writeTag(bos, waveTag);
            writeTag(bos, fmtTag);
            writeInt(bos, fmtChunkSize);
            writeShort(bos, audioFormat);
            writeShort(bos, numChannels);
            writeInt(bos, sampleRate);
            writeInt(bos, byteRate);
            writeShort(bos, blockAlign);
            writeShort(bos, bitsPerSample);
            writeTag(bos, dataTag);
            writeInt(bos, dataSize);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            VoiceFileUtils.closeQuietly(bos);
        }
        // Closing a ByteArrayOutputStream has no effect, so the bytes are still available after
        // the finally block.
        return bos.toByteArray();
    }

    /**
     * Low byte first: (s << 24) >> 24 keeps bits 0-7 and (s << 16) >> 24 keeps bits 8-15, e.g. 16
     * is written as 0x10, 0x00.
     */
    private void writeShort(ByteArrayOutputStream bos, int s) throws IOException {
        byte[] buf = new byte[2];
        buf[1] = (byte) ((s << 16) >> 24);
        buf[0] = (byte) ((s << 24) >> 24);
        bos.write(buf);
    }

    /**
     * Same little-endian scheme over four bytes, e.g. 44100 (0x0000AC44) is written as 0x44, 0xAC,
     * 0x00, 0x00.
     */
    private void writeInt(ByteArrayOutputStream bos, int n) throws IOException {
        byte[] buf = new byte[4];
        buf[3] = (byte) (n >> 24);
        buf[2] = (byte) ((n << 8) >> 24);
        buf[1] = (byte) ((n << 16) >> 24);
        buf[0] = (byte) ((n << 24) >> 24);
        bos.write(buf);
    }

    /**
     * Only the low byte of each char is written, which is enough for the ASCII tags.
     */
    private void writeTag(ByteArrayOutputStream bos, char[] ids) {
        for (char id : ids) {
            bos.write(id);
        }
    }
}
