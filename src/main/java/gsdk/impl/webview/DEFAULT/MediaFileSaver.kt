/*
 * Saves a local file into the shared image or video MediaStore collection and returns the file
 * path the new entry reports. saveToPublicMedia first calls insertMediaEntry to create the row,
 * which can be marked pending. It then streams the source bytes through a writable descriptor on
 * that row. Next it reuses the same ContentValues to set IS_PENDING to 0, and reads the DATA
 * column back through getFilePathFromUri. If the copy throws, the inserted row is deleted and null
 * is returned.
 */
package gsdk.impl.webview.DEFAULT

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.bytedance.ttgame.module.webview.WebViewService
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

internal object MediaFileSaver {

    /**
     * Copies srcFile into a new MediaStore entry and returns the entry's file path, or null when
     * the entry could not be inserted or the copy failed.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun saveToPublicMedia(
        context: Context,
        srcFile: File,
        mimeType: MimeType,
        displayName: String,
        pending: Boolean,
    ): String? {
        // The row is inserted before any bytes are copied. If the insert yields no URI, the let
        // block is skipped and the method returns null.
        val addResult = insertMediaEntry(displayName, mimeType, pending, context)
        WebViewService.logUtil?.d("saveMediaFileToPublic", "url:${addResult.uri}")

        return addResult.uri?.let { contentUri ->
            addResult.contentResolver.openFileDescriptor(contentUri, "w", null).use { pfd ->
                var fis: FileInputStream? = null
                var fos: FileOutputStream? = null
                try {
                    fis = FileInputStream(srcFile)
                    val buffer = ByteArray(2048)
                    fos = FileOutputStream(pfd!!.fileDescriptor)
                    var bytesRead: Int
                    // Reads in 2048-byte chunks until read returns -1. For example, a 5000-byte
                    // file is written as 2048, 2048 and 904 bytes.
                    while (fis.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                    }
                    fos.flush()
                    // The finally block closes both streams again and swallows any error, so they
                    // are released even when the copy throws midway.
                    fos.close()
                    fis.close()
                } catch (e: Exception) {
                    // Copy errors are logged, the incomplete entry is removed and null is returned.
                    WebViewService.logger?.e("gsdk_webview_service", "save file failed: $e")
                    addResult.contentResolver.delete(contentUri, null, null)
                    // Leaves the let lambda with null, so the pending flag is not cleared and no
                    // path lookup is done. The inline use call still closes the descriptor.
                    return@let null
                } finally {
                    try {
                        fos?.close()
                    } catch (ignored: Exception) {
                    }
                    try {
                        fis?.close()
                    } catch (ignored: Exception) {
                    }
                }
            }

            // Runs only after a successful copy. Whether or not the entry was inserted as pending,
            // IS_PENDING ends up as 0 here.
            clearPendingFlag(addResult.contentValues, addResult.contentResolver, contentUri)

            val filePath = getFilePathFromUri(contentUri, addResult.contentResolver)
            WebViewService.logUtil?.i("saveMediaFileToPublic", "file:$filePath")
            filePath
        }
    }

    private fun clearPendingFlag(values: ContentValues, resolver: ContentResolver, uri: Uri) {
        // The values still hold the display name and MIME type from the insert. Clearing them
        // first means the update sends only IS_PENDING.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        resolver.update(uri, values, null, null)
    }

    fun insertMediaEntry(
        displayName: String,
        mimeType: MimeType,
        pending: Boolean,
        context: Context,
    ): AddMediaResult {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType.value)
        values.put(MediaStore.MediaColumns.IS_PENDING, if (pending) 1 else 0)

        val resolver = context.contentResolver
        // The when has no else branch, so it must cover every MimeType constant. Each constant
        // maps to its collection on the primary external volume.
        val collectionUri = when (mimeType) {
            MimeType.MIME_TYPE_IMAGE -> MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            MimeType.MIME_TYPE_VIDEO -> MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
        // The resolver and values travel with the possibly null URI, so the caller can later
        // update or delete the same row.
        return AddMediaResult(resolver, values, resolver.insert(collectionUri, values))
    }

    fun getFilePathFromUri(selectedVideoUri: Uri, contentResolver: ContentResolver): String? {
        var filePath: String? = null
        val filePathColumn = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null)
        if (cursor != null) {
            // Reads the DATA column of the first row. If the query returns no cursor, the result
            // is null.
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(filePathColumn[0])
            filePath = cursor.getString(idx)
            cursor.close()
        }
        return filePath
    }
}
