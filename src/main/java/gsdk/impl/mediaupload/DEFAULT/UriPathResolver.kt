/*
 * Turns a content or file Uri into a filesystem path an uploader can read, choosing the strategy
 * by API level. From Android Q on, content is copied into a new temp file and the copy's path is
 * returned. From KitKat to P, document, content and file Uris are resolved through the MediaStore
 * and Downloads providers or read directly. Older versions query the _data column, and query
 * failures there are swallowed and yield null.
 */
package gsdk.impl.mediaupload.DEFAULT

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

object UriPathResolver {

    /**
     * The Q check comes first because FileUtils.copy, used by getQFilePath, exists only from API
     * 29.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                getQFilePath(context, uri)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                getDocumentFilePath(context, uri)
            }
            else -> getLegacyFilePath(context, uri)
        }
    }

    private fun getLegacyFilePath(context: Context, uri: Uri): String? {
        return getDataColumn(context, uri, null, null)
    }

    private fun getDocumentFilePath(context: Context, uri: Uri): String? {
        var filePath: String? = null
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if (isMediaDocument(uri)) {
                // A media document id has the form type:id, so image:42 splits into image and 42,
                // and any type other than video or audio falls back to the Images table.
                val split = docId.split(":".toRegex()).toTypedArray()
                val contentUri = when (split[0]) {
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                // Looks up the row whose _id equals the numeric part, for example 42.
                filePath = getDataColumn(context, contentUri, selection, selectionArgs)
            } else if (isDownloadsDocument(uri) && docId.toLongOrNull() != null) {
                // Valid only for numeric download ids. A non-numeric id leaves the path
                // unresolved, so null is returned.
                val contentUri: Uri =
                    ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        docId.toLong()
                    )
                // For docId 15, the number 15 is appended as the row id to the public downloads
                // Uri.
                filePath = getDataColumn(context, contentUri, null, null)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // MediaStore (and general)
            filePath = getDataColumn(context, uri, null, null)
        } else if ("file" == uri.scheme) {
            // File
            filePath = uri.path
        }
        // A document Uri from another provider, or a scheme other than content or file, leaves the
        // path null.
        return filePath
    }


    /**
     * Reads the _data column of the first matching row. An empty result, a missing column or any
     * query exception yields null, and the cursor is closed in finally even after the early
     * return.
     */
    private fun getDataColumn(
        context: Context, uri: Uri, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor =
                context.contentResolver
                    .query(
                        uri, projection, selection, selectionArgs,
                        null
                    )
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } catch (ignored: Exception) {
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun getQFilePath(context: Context, uri: Uri): String? {
        // A file Uri needs no copy, so its path is returned in absolute form.
        if (uri.scheme == "file" && uri.path != null) {
            return File(uri.path!!).absolutePath
        } else if (uri.scheme == "content") {
            try {
                return uri.run {
                    val displayName = FileNameResolver.getFileName(context, this)
                    // This return null exits getQFilePath itself, because run is inline.
                    val fileInputStream = context.contentResolver.openInputStream(this) ?: return null
                    // The prefix is the current millis followed by Random.nextInt(9999), a value
                    // from 0 to 9998, which easily meets createTempFile's three-character minimum.
                    val prefix: String =
                        "" + System.currentTimeMillis() + Random.nextInt(9999)
                    // A missing or empty display name gives a .jpg suffix, and otherwise the name
                    // is appended after a dot.
                    val extension: String =
                        if (displayName == null || displayName.isEmpty()) {
                            ".jpg"
                        } else {
                            ".$displayName"
                        }
                    // getExternalFilesDir may return null, and createTempFile then uses the
                    // default temporary directory.
                    val file =
                        File.createTempFile(
                            prefix,
                            extension,
                            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        )
                    val fileOutputStream = FileOutputStream(file)
                    FileUtils.copy(fileInputStream, fileOutputStream)
                    try {
                        fileOutputStream.close()
                        fileInputStream.close()
                    } catch (e: Exception) {
                    }
                    // The returned path points at the copy, which this method does not delete.
                    file.absolutePath
                }
            } catch (ignored: Exception) {
            }
        }
        // Other schemes, a file Uri with a null path, and any failure during the copy all end here
        // with null.
        return null
    }
}
