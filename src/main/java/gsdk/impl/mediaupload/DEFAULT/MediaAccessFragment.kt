/*
 * Runs a headless fragment that opens the document picker or the camera, may pass the chosen image
 * through a crop screen, and then reports one file path to a ResultReceiver before removing
 * itself. newInstance puts in the arguments; onCreate reads them and starts the first screen.
 * onActivityResult either starts a second round (the crop) or sends the bundle and calls dismiss.
 * outputUri and filePath carry state from a launch to its result, and onSaveInstanceState keeps
 * them so that a recreated fragment can still finish the flow.
 */
package gsdk.impl.mediaupload.DEFAULT

import android.app.Activity
import android.app.Fragment
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ResultReceiver
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.mediaupload.R
import com.canhub.cropper.CropImage

import java.io.File
import java.io.IOException

import kotlin.random.Random

import timber.log.Timber

internal class MediaAccessFragment: Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(argument: Bundle): MediaAccessFragment {
            return MediaAccessFragment().apply {
                arguments = argument
            }
        }
    }

    private var resultReceiver: ResultReceiver? = null
    /**
     * Holds the camera's target URI or the URI picked in the gallery, and is the source image for
     * cropImage.
     */
    private var outputUri: Uri? = null
    private var cropEnabled: Boolean = true
    /**
     * Set to the absolute path of the newest temp file by createImageFile. cropImage overwrites
     * it, so by the time the crop returns it names the crop output, not the camera photo.
     */
    private var filePath: String? = null
    /**
     * Both default to 1 in readArguments, giving a 1:1 crop unless the caller sets them.
     */
    private var aspectX: Int? = null
    private var aspectY: Int? = null

    /**
     * The suffix ".mediafileprovider" is also used by UploadReporter.buildImageResult.
     * FileProvider.getUriForFile throws if no provider with this authority is declared.
     */
    private val fileProviderAuthority: String =
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.packageName + ".mediafileprovider"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("{gsdk_mediaupload}").d("MediaAccessFragment onCreate")
        // Reading arguments immediately launches the picker or camera, so onCreate starts the
        // flow; a fragment recreated with its host keeps the page already open and its outputs.
        readArguments(savedInstanceState)
    }

    /**
     * Without these two values, a camera or crop result that arrives after the host was recreated
     * would have no target URI or path to report.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("output_uri", outputUri)
        outState.putString("file_path", filePath)
    }

    /**
     * Every path ends in exactly one send and one dismiss, except when a crop is started. For a
     * camera shot with crop on, 603 leads to cropImage and returns, and the later 203 result sends
     * filePath. Result codes other than OK or CANCELED, and request codes not listed, fall through
     * and send an empty bundle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bundle = Bundle()

        when (resultCode) {
            Activity.RESULT_OK -> {
                when(requestCode) {
                    // crop result
                    203 -> {
                        bundle.putString("file_path", filePath)
                    }
                    // camera result
                    603 -> {
                        UploadReporter.reportResult("upload_pic_click_phone_shoot", true, 0, "")
                        if (cropEnabled) {
                            val uri = outputUri
                            // The URI can be lost if the state was not restored; sendResult(null)
                            // then marks the bundle with "is_uri_empty".
                            if (uri == null) {
                                sendResult(requestCode, null)
                                dismiss()
                                return
                            } else {
                                cropImage(uri)
                                return
                            }
                        } else {
                            bundle.putString("file_path", filePath)
                        }
                    }
                    // gallery result
                    604 -> {
                        UploadReporter.reportResult("upload_pic_click_phone_photo_lib", true, 0, "")
                        // If the picker returns no data URI, nothing is put in the bundle, and the
                        // receiver gets an empty bundle under 604.
                        data?.data?.let {
                            outputUri = it
                            if (cropEnabled) {
                                cropImage(it)
                                return
                            } else {
                                // The !! holds, because outputUri was assigned from the non-null
                                // picked URI just above.
                                val path = UriPathResolver.getFilePath(activity, outputUri!!)
                                filePath = path
                                if (path != null) {
                                    bundle.putString("file_path", path)
                                }
                            }
                        }
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                // A cancelled crop (203) reports no event, but like the others it still reaches
                // the empty-bundle send below.
                when(requestCode) {
                    603 -> {
                        val errorMsg = resources.getString(R.string.gsdk_mediaupload_media_access_cancel)
                        UploadReporter.reportResult("upload_pic_click_phone_shoot", false, -180011, errorMsg)
                    }
                    604 -> {
                        val errorMsg = resources.getString(R.string.gsdk_mediaupload_media_access_cancel)
                        UploadReporter.reportResult( "upload_pic_click_phone_photo_lib", false, -180011, errorMsg)
                    }
                }
            }
        }
        // The receiver gets the request code as its result code, so callers tell camera, gallery
        // and crop apart by 603, 604 and 203.
        resultReceiver!!.send(requestCode, bundle)
        dismiss()
    }

    /**
     * source_type 1 (the default) opens the picker and 2 opens the camera; any other value
     * launches nothing and sends no result.
     */
    private fun readArguments(savedInstanceState: Bundle?) {
        resultReceiver = arguments.getParcelable("result_receiver")
        cropEnabled = arguments.getBoolean("need_crop", true)
        aspectX = arguments.getInt("aspect_x", 1)
        aspectY = arguments.getInt("aspect_y", 1)
        // Saved state means a screen was already launched before recreation, so only the outputs
        // are restored and no second picker or camera opens.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("output_uri")
            filePath = savedInstanceState.getString("file_path")
            return
        }
        when(arguments.getInt("source_type", 1)) {
            1 -> {
                pickImage()
            }
            2-> {
                launchCamera()
            }
        }
    }

    private fun launchCamera() {
        val camIntent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)

        // prefer the system camera app
        val appList = activity.packageManager.queryIntentActivities(camIntent, 0)
        // Pins the intent to the first handler flagged as a system app; if there is none, the
        // intent stays implicit and the system chooses.
        appList.firstOrNull { (it.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }?.let {
            camIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            camIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            camIntent.component =
                ComponentName(it.activityInfo.packageName, it.activityInfo.name)
        }

        // createImageFile both creates the file and sets filePath; on failure the receiver gets
        // 603 with an empty bundle before dismiss.
        val file = try {
            createImageFile("jpg")
        } catch (e: IOException) {
            Timber.tag("{gsdk_mediaupload}").w(e.localizedMessage)
            resultReceiver!!.send(603, Bundle())
            dismiss()
            return
        }
        if (file == null) {
            Timber.tag("{gsdk_mediaupload}").w("file create fail")
            resultReceiver!!.send(603, Bundle())
            dismiss()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(
                activity,
                fileProviderAuthority,
                file
            )
            camIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            camIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            outputUri = Uri.fromFile(file)
        }
        camIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)

        // With no camera app able to handle the intent, the flow ends at once with an empty 603
        // result.
        if (camIntent.resolveActivity(activity.packageManager) != null) {
            startActivityForResult(camIntent, 603)
        } else {
            Timber.tag("{gsdk_mediaupload}").w("no activity found for camera")
            resultReceiver!!.send(603, Bundle())
            dismiss()
        }
    }

    /**
     * The output file keeps the source's extension, falling back to "jpg" when none is found. For
     * example, a picked ".png" gives a ".png" temp file.
     */
    private fun cropImage(uri: Uri) {
        val extension = FileNameResolver.getFileExtension(activity, uri)
        val format = if (extension.isNullOrEmpty()) "jpg" else extension
        val file = try {
            createImageFile(format)
        } catch (e: IOException) {
            Timber.tag("{gsdk_mediaupload}").w(e.localizedMessage)
            // If no output file can be made, the uncropped source is reported as a crop result, so
            // the caller still gets a path.
            sendResult(203, uri)
            dismiss()
            return
        }
        if (file == null) {
            Timber.tag("{gsdk_mediaupload}").w("file create fail")
            sendResult(203, uri)
            dismiss()
            return
        }

        // Below Android R the cropper writes to a plain file URI; from R on, it gets a
        // FileProvider content URI for the same file.
        val cropOutputUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(
                context,
                fileProviderAuthority,
                file
            )
        }

        // Starting with this fragment sends the crop outcome back to this fragment's
        // onActivityResult instead of the activity's.
        CropImage.activity(uri)
            .setOutputUri(cropOutputUri)
            .setBackgroundColor(Color.argb(0, 0, 0, 0))
            .setAspectRatio(aspectX ?: 1, aspectY ?: 1)
            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
            .start(activity,this)
    }

    /**
     * A null URI gives only the "is_uri_empty" flag; a URI whose path cannot be resolved gives an
     * empty bundle.
     */
    private fun sendResult(requestCode: Int, uri: Uri?) {
        val bundle = Bundle()
        if (uri == null) {
            bundle.putBoolean("is_uri_empty", true)
        } else {
            val path = UriPathResolver.getFilePath(activity, uri)
            if (path != null) {
                bundle.putString("file_path", path)
            }
        }
        resultReceiver!!.send(requestCode, bundle)
    }

    /**
     * The name is the current millis followed by a random number from 0 to 9998, and
     * createTempFile adds its own unique characters. The file lives in the app's external Pictures
     * directory, and the method returns the new file or throws IOException.
     */
    @Throws(IOException::class)
    private fun createImageFile(suffix: String): File? {
        val file =  File.createTempFile(
            "${System.currentTimeMillis()}${Random.nextInt(9999)}",
            ".$suffix",
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        filePath = file.absolutePath
        return file
    }

    private fun pickImage() {
        val pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        pickIntent.type = "image/*"
        // If no app can open documents, the failure is only logged: no result is sent and the
        // fragment stays attached.
        try {
            startActivityForResult(pickIntent, 604)
        } catch (e: Exception) {
            Timber.tag("{gsdk_mediaupload}").w(e.localizedMessage)
        }
    }

    /**
     * The guards skip removal when the host is gone or finishing, or when this fragment is already
     * being removed or detached. Exceptions from the commit, such as a commit after the state was
     * saved, are printed rather than thrown.
     */
    fun dismiss() {
        if (activity == null) {
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (isRemoving || this.isDetached) {
            return
        }
        try {
            activity.fragmentManager.beginTransaction().remove(this).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
