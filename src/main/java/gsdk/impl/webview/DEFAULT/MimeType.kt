/*
 * Pairs image and video picks with their wildcard MIME strings, exposed through value.
 */
package gsdk.impl.webview.DEFAULT

internal enum class MimeType(val value: String) {
    MIME_TYPE_IMAGE("image/*"),
    MIME_TYPE_VIDEO("video/*");
}
