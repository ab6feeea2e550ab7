/*
 * Reports total and free space of the data partition as readable strings: each call queries
 * StatFs, multiplies block size by a block count as Long and formats the result through the shared
 * formatSize.
 */
package gsdk.impl.webview.DEFAULT

import android.os.Environment
import android.os.StatFs
import java.util.Locale

internal class StorageSizeFormatter {

    companion object StorageSizes {
        fun getTotalSize(): String {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            // Both factors become Long before multiplying, so large partitions don't overflow Int.
            val totalSize = stat.blockSize.toLong() * stat.blockCount.toLong()
            return formatSize(totalSize)
        }

        fun getAvailableSize(): String {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            // availableBlocks counts blocks usable by the app, which can be fewer than all free
            // blocks.
            val availableSize = stat.blockSize.toLong() * stat.availableBlocks.toLong()
            return formatSize(availableSize)
        }

        /**
         * Picks the largest 1024-based unit the size reaches, with two decimals in US locale: 1536
         * becomes 1.50KB and 500 stays 500B.
         */
        private fun formatSize(size: Long): String {
            val kilobyte: Long = 1024
            val megabyte = kilobyte * 1024
            val gigabyte = megabyte * 1024

            return when {
                size < kilobyte -> "${size}B"
                size < megabyte -> String.format(Locale.US, "%.2fKB", size.toDouble() / kilobyte)
                size < gigabyte -> String.format(Locale.US, "%.2fMB", size.toDouble() / megabyte)
                else -> String.format(Locale.US, "%.2fGB", size.toDouble() / gigabyte)
            }
        }
    }
}
