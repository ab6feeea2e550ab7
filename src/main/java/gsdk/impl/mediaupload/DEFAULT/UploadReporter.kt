/*
 * Gathers the module's reporting helpers: event logs with a status and error fields, item
 * statistics for one image or many, and the building of an AccessImageResult from a local path.
 * Logs and statistics both go through the IMainInternalService that ModuleManager looks up.
 * reportResult is the entry used by MediaAccessFragment, and a failure it gets is also passed to
 * StatusReporter.
 */
package gsdk.impl.mediaupload.DEFAULT

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.mediaupload.api.AccessImageResult

import java.io.File

import org.json.JSONObject

object UploadReporter {

    @JvmStatic
    fun reportImage(
        event: String?,
        imageUuid: String?,
        taskId: String?,
        width: Int?,
        height: Int?
    ) {
        sendImageStats(event, imageUuid, taskId, width, height)
    }

    @JvmStatic
    fun reportImages(
        event: String?,
        imageUuids: Array<String>?,
        taskId: String?,
        width: Int?,
        height: Int?
    ) {
        sendImagesStats(event, imageUuids, taskId, width, height)
    }

    @JvmStatic
    fun buildImageResult(context: Context, path: String?): AccessImageResult? {
        path ?: return null
        val file = File(path)
        var uri = Uri.parse(path)
        if (uri == null || TextUtils.isEmpty(uri.scheme)) {
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileProvider.getUriForFile(context, context.packageName + ".mediafileprovider", file)
            } else {
                Uri.fromFile(file)
            }
        }

        // inJustDecodeBounds reads only the image header, so no bitmap is allocated. If the file
        // cannot be decoded, outWidth and outHeight stay -1.
        val boptions = BitmapFactory.Options()
        boptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, boptions)

        val fileName: String? = FileNameResolver.getFileName(context, uri)
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        // File.length() returns 0 when the file does not exist, so a missing file gives a size of
        // 0 and no exception.
        val fileSize = file.length()

        return AccessImageResult(
            0, "", uri.toString(),
            path, boptions.outWidth, boptions.outHeight, fileName, extension, fileSize
        )
    }

    @JvmStatic
    fun reportResult(event: String, status: Boolean, errorCode: Int, msg: String) {
        if (!status) {
            StatusReporter.reportError(errorCode, msg)
        }
        val params = JSONObject()
        params.put("status", if (status) 1 else 0)
        params.put("error_code", errorCode)
        params.put("error_msg", msg)
        sendLog(event, params)
    }

    @JvmStatic
    fun sendLog(event: String, param: JSONObject) {
        // The safe call drops the log silently when the service lookup returns null.
        ModuleManager.getService(IMainInternalService::class.java)
            ?.sendLog(event, param)
    }

    private fun sendImageStats(
        event: String?,
        imageUuid: String?,
        taskId: String?,
        width: Int?,
        height: Int?
    ) {
        // LinkedHashMap keeps the keys in insertion order. A null task ID becomes "" and null
        // sizes become 0, while image_uuid is passed on even when null.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["image_uuid"] = imageUuid
        map["task_id"] = taskId ?: ""
        map["image_width"] = width ?: 0
        map["image_height"] = height ?: 0
        // Unlike sendLog, the cast with "as" throws when the service is missing, instead of
        // skipping the statistic.
        val service =
            ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService
        service.sendItfStatistics(event, map)
    }

    private fun sendImagesStats(
        event: String?,
        imageUuids: Array<String>?,
        taskId: String?,
        width: Int?,
        height: Int?
    ) {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        // The "image_uuids" key is left out of the map entirely when the array is null, rather
        // than being sent as null.
        imageUuids?.let {
            map["image_uuids"] = it
        }
        map["task_id"] = taskId ?: ""
        map["image_width"] = width ?: 0
        map["image_height"] = height ?: 0
        val service =
            ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService
        service.sendItfStatistics(event, map)
    }
}
