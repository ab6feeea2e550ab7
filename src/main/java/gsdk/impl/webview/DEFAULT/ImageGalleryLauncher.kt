/*
 * Opens an image pager: builds an intent for one of two gallery activities, attaches the image
 * Uris as a parcelable list under "data" and the start index under "index", and starts it from the
 * given context.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.module.webview.gallery.widget.GalleryViewPagerActivity
import com.bytedance.ttgame.module.webview.gallery.widget.MainGalleryViewPagerActivity

/**
 * @Description 打开图片浏览器
 */
internal class ImageGalleryLauncher {
    fun openGallery(context: Context, images: List<Uri>, position: Int) {
        // Which gallery activity opens depends only on WebViewService.isDetachedProcess.
        val intent = if (WebViewService.isDetachedProcess) {
            Intent(context, GalleryViewPagerActivity::class.java)
        } else {
            Intent(context, MainGalleryViewPagerActivity::class.java)
        }
        // Copied into an ArrayList because putParcelableArrayListExtra accepts only that type.
        intent.putParcelableArrayListExtra("data", ArrayList(images))
        // position is passed through as given, with no check against the size of images.
        intent.putExtra("index", position)
        context.startActivity(intent)
    }
}
