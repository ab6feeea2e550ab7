package gsdk.impl.mediaupload.DEFAULT

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

/**
 * Name and extension of a picked file: content URIs ask their provider, file URIs read the path.
 */
object FileNameResolver {

    fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == "content") {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    // The isNull check means an empty name column falls through to the path
                    // segment below.
                    if (it.moveToFirst() && !it.isNull(0)) {
                        return it.getString(0)
                    }
                }
            } catch (e: Exception) {
                // providers that can't answer fall back to the path
            }
        }
        // This is also the answer for non-content URIs. It is null when the URI has no path.
        return uri.lastPathSegment
    }

    /**
     * The extension the provider's MIME type names, else the one of the file name; null when
     * neither tells.
     */
    fun getFileExtension(context: Context, uri: Uri): String? {
        // Only content URIs ask for a MIME type. Other URIs go by the file name alone.
        val mime = if (uri.scheme == "content") context.contentResolver.getType(uri) else null
        val fromMime = mime?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        if (!fromMime.isNullOrEmpty()) {
            return fromMime
        }
        val name = getFileName(context, uri) ?: return null
        val dot = name.lastIndexOf('.')
        // A trailing dot or no dot gives null. "clip.MP4" gives "mp4" and "clip." gives null.
        return if (dot >= 0 && dot < name.length - 1) name.substring(dot + 1).lowercase() else null
    }
}
