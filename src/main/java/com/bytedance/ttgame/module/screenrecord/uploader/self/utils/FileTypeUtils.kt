package com.bytedance.ttgame.module.screenrecord.uploader.self.utils

import java.io.File
import java.io.RandomAccessFile

object FileTypeUtils {
    private const val MP4_BOX_TYPE = 0x66747970 // ftyp
    private const val MP4_MAJOR_BRAND = 0X69736F6D // isom
    private const val MKV_EBML_HEADER = 0x1A45DFA3 // EBML

    /**
     * Checks the ".mp4" extension, then the "ftyp" box type and "isom" major brand in the file header.
     */
    fun isMP4(file: File): Boolean {
        if (!file.name.endsWith(".mp4")) return false

        // Reads the first 16 bytes: box size, box type, major brand, minor version; a file shorter
        // than that throws EOFException.
        return RandomAccessFile(file, "r").use {
            it.readInt()
            val blockType = it.readInt()
            val majorBrand = it.readInt()
            // The minor version is read but unused.
            it.readInt()

            blockType == MP4_BOX_TYPE && majorBrand == MP4_MAJOR_BRAND
        }
    }

    /**
     * Checks the ".mkv" extension, then the EBML magic number at the start of the file.
     */
    fun isMKV(file: File): Boolean {
        // The extension check runs first, so other files are never opened.
        if (!file.name.endsWith(".mkv")) return false

        return RandomAccessFile(file, "r").use {
            // Only the first four bytes are compared; a file shorter than four bytes throws
            // EOFException.
            it.readInt() == MKV_EBML_HEADER
        }
    }
}
