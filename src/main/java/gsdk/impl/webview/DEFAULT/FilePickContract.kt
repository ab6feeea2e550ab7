package gsdk.impl.webview.DEFAULT

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Picks one file of the given MIME type (such as image/png) with the system's content picker.
 */
internal class FilePickContract : ActivityResultContract<String, Uri?>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancel or a missing URI gives null, which the page receives as no file.
        return if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
