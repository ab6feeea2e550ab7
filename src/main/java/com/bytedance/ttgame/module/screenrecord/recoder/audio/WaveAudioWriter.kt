package com.bytedance.ttgame.module.screenrecord.recoder.audio

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes PCM frames to a WAVE file: a 44-byte header, written again with the sizes on finish.
 * The format is set before start.
 */
class WaveAudioWriter(private val path: String) {

    /** The header's audio format code: 1 integer PCM, 3 float. */
    enum class PCMAudioFormat(val code: Int) {
        INT(1),
        FLOAT(3)
    }

    /**
     * Defaults are 44100 Hz, 2 channels, 16-bit integer PCM; setters take effect only if called
     * before start, which sizes the header.
     */
    private var sampleRate = 44100
    private var channels = 2
    private var bitWidth = 16
    private var format = PCMAudioFormat.INT
    private var file: RandomAccessFile? = null
    private var dataSize = 0L

    /** The file's size once finished (0 before). */
    var recordFileSize = 0L
        private set

    /**
     * Creates missing parent folders, so start can open the path.
     */
    init {
        File(path).parentFile?.mkdirs()
    }

    fun setSampleRate(sampleRate: Int) {
        this.sampleRate = sampleRate
    }

    fun setChannels(channels: Int) {
        this.channels = channels
    }

    fun setBitWidth(bitWidth: Int) {
        this.bitWidth = bitWidth
    }

    fun setPCMAudioFormat(format: PCMAudioFormat) {
        this.format = format
    }

    fun start() {
        file = RandomAccessFile(path, "rw").apply {
            // setLength(0) drops any older file's bytes; the 44 zero bytes reserve room for the
            // header that finish writes.
            setLength(0)
            write(ByteArray(HEADER_SIZE))
        }
        dataSize = 0
    }

    /** Writes size bytes of the frame and gives the array back to its pool. */
    fun writeBytes(bytes: ByteArray, size: Int, pool: ByteArrayPool?) {
        try {
            file?.write(bytes, 0, size)
            // dataSize counts only bytes that were written; if the write throws, the array still
            // returns to the pool.
            dataSize += size
        } finally {
            pool?.returnBuf(bytes)
        }
    }

    /** Writes the header with the sizes and closes the file; false when it could not. */
    fun finish(): Boolean {
        val out = file ?: return false
        // Cleared first, so a second finish returns false and later writeBytes calls write
        // nothing.
        file = null
        return try {
            // Bytes per frame: 2 channels × 16 bits / 8 = 4, giving a byte rate of 44100 × 4 =
            // 176400.
            val blockAlign = channels * bitWidth / 8
            val header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt((36 + dataSize).toInt()).put("WAVE".toByteArray())
                .put("fmt ".toByteArray()).putInt(16).putShort(format.code.toShort()).putShort(channels.toShort())
                .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort(blockAlign.toShort())
                .putShort(bitWidth.toShort())
                .put("data".toByteArray()).putInt(dataSize.toInt())
            out.seek(0)
            out.write(header.array())
            // Includes the 44 header bytes.
            recordFileSize = out.length()
            true
        } catch (e: Exception) {
            false
        } finally {
            // Closed even when the header write fails.
            out.close()
        }
    }

    fun deleteRecordFile() {
        File(path).delete()
    }

    companion object {
        private const val HEADER_SIZE = 44
    }
}
