/*
 * Wraps Activity Result launchers that let a web page pick one image or one video. The register
 * methods must run on the activity before the matching launch method, because the launchers are
 * lateinit and launching an unregistered one throws, which the launch methods catch and only log.
 * Each media kind has two launchers, one on the system PickVisualMedia contract and one on
 * FilePickContract with a MIME string, chosen by API level at launch time. Every result goes to
 * the FileChooseCallback given at registration.
 */
package gsdk.impl.webview.DEFAULT

import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

internal class H5FileChooser {
    private lateinit var pickImage: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var pickVideo: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var pickImageLess19: ActivityResultLauncher<String>
    private lateinit var pickVideoLess19: ActivityResultLauncher<String>
    /**
     * Must be called before the activity reaches STARTED, since registerForActivityResult throws
     * otherwise; both image launchers report to the same callBack.
     */
    fun registerImagePickers(activity: FragmentActivity, callBack: FileChooseCallback) {
        pickImage = activity.registerForActivityResult(ActivityResultContracts.PickVisualMedia(),
            ActivityResultCallback{ uri: Uri? -> callBack.onFileChosen(uri) })
        pickImageLess19 = activity.registerForActivityResult(
            FilePickContract(),
            ActivityResultCallback { uri: Uri? ->
                callBack.onFileChosen(uri)
            })
    }

    fun registerVideoPickers(activity: FragmentActivity, callBack: FileChooseCallback) {
        pickVideo = activity.registerForActivityResult(ActivityResultContracts.PickVisualMedia(),
            ActivityResultCallback{ uri: Uri? -> callBack.onFileChosen(uri) })
        pickVideoLess19 = activity.registerForActivityResult(
            FilePickContract(),
            ActivityResultCallback { uri: Uri? ->
                callBack.onFileChosen(uri)
            })
    }

    fun launchImagePicker() {
        try {
            Log.d("H5ChooseFilePresenter", "launchImage")
            // On API 19 and above the PickVisualMedia launcher is used; below it, the
            // FilePickContract one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pickImage.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            } else {
                pickImageLess19.launch("image/*")
            }
        } catch (e: Exception) {
            // Catches any exception, including an unregistered launcher, logging only its message,
            // so the callback never fires in that case.
            Timber.tag("H5ChooseFilePresenter").w(e.message)
        }
    }
    fun launchVideoPicker() {
        try {
            Log.d("H5ChooseFilePresenter", "launchVideo")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                pickVideo.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
                )
            } else {
                pickVideoLess19.launch("video/*")
            }
        } catch (e: Exception) {
            Timber.tag("H5ChooseFilePresenter").w(e.message)
        }
    }

    /**
     * A fun interface so callers can pass a lambda; uri can be null, as PickVisualMedia delivers
     * null when the user cancels.
     */
    fun interface FileChooseCallback {
        fun onFileChosen(uri: Uri?)
    }
}
