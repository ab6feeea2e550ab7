package com.bytedance.game.showmaker.impl.core.ttnet

import com.bytedance.game.showmaker.api.core.lib.IMakerNet
import com.bytedance.retrofit2.mime.TypedOutput
import java.io.OutputStream
import java.io.RandomAccessFile

/**
 * A multipart body that sends one slice of a file (size bytes from offset), read in
 * BUFFER_SIZE chunks, telling the part's listener the share sent so far.
 */
internal class RandomAccessFileTypedOutput(
    private val mimeType: String,
    private val part: IMakerNet.RandomAccessFilePart
) : TypedOutput {

    override fun fileName(): String = part.file.name

    override fun mimeType(): String = mimeType

    override fun length(): Long = part.size

    override fun writeTo(out: OutputStream) {
        // use closes the file even when a write fails.
        RandomAccessFile(part.file, "r").use { file ->
            file.seek(part.offset)
            val buffer = ByteArray(IMakerNet.RandomAccessFilePart.BUFFER_SIZE.toInt())
            var sent = 0L
            while (sent < part.size) {
                // Never reads past offset + size. For example, size 10 with a 4-byte buffer reads
                // 4, 4, then 2.
                val read = file.read(buffer, 0, minOf(buffer.size.toLong(), part.size - sent).toInt())
                // The file ended before size bytes were sent.
                if (read < 0) {
                    break
                }
                out.write(buffer, 0, read)
                sent += read
                // The share runs from 0 to 1, e.g. 4 of 10 bytes gives 0.4.
                part.progressListener?.onProgress(if (part.size > 0) sent.toFloat() / part.size else 1f)
            }
        }
    }
}
