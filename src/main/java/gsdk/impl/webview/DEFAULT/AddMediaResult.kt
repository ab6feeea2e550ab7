/*
 * Bundles a ContentResolver, its ContentValues and an optional Uri into one value; the three
 * getters return the constructor properties unchanged, so a null uri comes back as null.
 */
package gsdk.impl.webview.DEFAULT

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

internal data class AddMediaResult(
    val contentResolver: ContentResolver,
    val contentValues: ContentValues,
    val uri: Uri?
) {
    fun getResolver(): ContentResolver {
        return contentResolver
    }
    fun getValues(): ContentValues {
        return contentValues
    }
    fun getMediaUri(): Uri? {
        return uri
    }
}
