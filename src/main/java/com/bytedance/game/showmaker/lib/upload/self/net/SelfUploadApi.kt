package com.bytedance.game.showmaker.lib.upload.self.net

import com.bytedance.game.showmaker.api.core.lib.IMakerNet
import com.bytedance.game.showmaker.lib.common.helper.NetworkHelper
import com.bytedance.game.showmaker.lib.common.model.BaseResponse
import com.bytedance.game.showmaker.lib.common.model.CommonParams
import com.bytedance.game.showmaker.lib.common.util.GsonUtils
import com.bytedance.game.showmaker.lib.upload.self.model.DirectUploadData
import com.bytedance.game.showmaker.lib.upload.self.model.Slice
import com.bytedance.game.showmaker.lib.upload.self.model.SliceInitData
import com.bytedance.game.showmaker.lib.upload.self.model.SliceTransferData
import com.google.gson.reflect.TypeToken

import java.io.File
import java.lang.reflect.Type

import org.json.JSONArray
import org.json.JSONObject

/**
 * mHostName is written without a scheme; each endpoint path is appended to it.
 */
class SelfUploadApi(private val mHostName: String) {

    companion object {
        private const val KEY_EXTRA = "extra"
        private const val KEY_FILE = "file"
        private const val KEY_PART_NUM = "part_num"
        private const val KEY_PARTS_DATA = "parts"
        private const val KEY_OBJECT_ID = "object_id"
        private const val KEY_UPLOAD_ID = "upload_id"
        private const val KEY_WIDTH = "video_width"
        private const val KEY_HEIGHT = "video_height"
    }

    /**
     * Sends the full file from offset 0 to its length, plus an extra part holding the size as
     * JSON, e.g. {"video_width":1280,"video_height":720}; the listener receives the file part's
     * progress.
     */
    fun directUpload(
        file: File,
        width: Int,
        height: Int,
        progressListener: IMakerNet.ProgressListener?
    ): BaseResponse<DirectUploadData> {
        val filePart = IMakerNet.RandomAccessFilePart(
            KEY_FILE,
            file,
            0,
            file.length(),
            progressListener
        )
        val extraPart = IMakerNet.Part(
            KEY_EXTRA,
            JSONObject().apply {
                put(KEY_WIDTH, width)
                put(KEY_HEIGHT, height)
            }.toString().toByteArray()
        )
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // BaseResponse of DirectUploadData rather than of raw maps.
        val dataType = object : TypeToken<BaseResponse<DirectUploadData>>() {}.type
        return doPostMultipart(
            "$mHostName/gsdk/highlight/upload/straight",
            dataType,
            listOf(filePart, extraPart)
        )
    }

    /**
     * Starts a multipart upload; width and height go as a plain form field, and the returned
     * object and upload ids are the ones sliceUploadTransfer and sliceUploadMerge take.
     */
    fun sliceUploadInit(
        width: Int,
        height: Int
    ): BaseResponse<SliceInitData> {
        val form = mapOf(
            KEY_EXTRA to JSONObject().apply {
                put(KEY_WIDTH, width)
                put(KEY_HEIGHT, height)
            }.toString()
        )
        val dataType = object : TypeToken<BaseResponse<SliceInitData>>() {}.type
        return doPost(
            "$mHostName/gsdk/highlight/upload/multipart/init",
            dataType,
            form
        )
    }

    /**
     * Sends only slice.size bytes of slice.file starting at slice.offset, e.g. offset 4194304 with
     * size 1048576 sends bytes 4194304 through 5242879. The part number sent is num as given;
     * slice.num is not read here.
     */
    fun sliceUploadTransfer(
        objectId: String,
        uploadId: String,
        num: Int,
        slice: Slice,
        progressListener: IMakerNet.ProgressListener?
    ): BaseResponse<SliceTransferData> {
        val parts = arrayOf(
            IMakerNet.Part(
                KEY_OBJECT_ID,
                objectId.toByteArray()
            ),
            IMakerNet.Part(
                KEY_UPLOAD_ID,
                uploadId.toByteArray()
            ),
            IMakerNet.Part(
                KEY_PART_NUM,
                num.toString().toByteArray()
            ),
            IMakerNet.RandomAccessFilePart(
                KEY_FILE,
                slice.file,
                slice.offset,
                slice.size.toLong(),
                progressListener
            )
        )
        val dataType = object : TypeToken<BaseResponse<SliceTransferData>>() {}.type
        return doPostMultipart(
            "$mHostName/gsdk/highlight/upload/multipart/part",
            dataType,
            parts.toList()
        )
    }

    /**
     * Sends the receipts as one JSON array string in the parts form field, in the collection's
     * iteration order; the reply data is read as a plain string.
     */
    fun sliceUploadMerge(
        objectId: String,
        uploadId: String,
        slices: Collection<SliceTransferData>
    ): BaseResponse<String> {
        val form = mapOf(
            KEY_OBJECT_ID to objectId,
            KEY_UPLOAD_ID to uploadId,
            KEY_PARTS_DATA to JSONArray().apply {
                for (slice in slices) {
                    put(slice.toJSONObject())
                }
            }.toString()
        )
        val dataType = object : TypeToken<BaseResponse<String>>() {}.type
        return doPost(
            "$mHostName/gsdk/highlight/upload/multipart/merge",
            dataType,
            form
        )
    }

    /**
     * result.data must be a String; any other value, null included, makes the cast throw before
     * Gson runs.
     */
    private fun <T> doPost(
        url: String,
        dataType: Type,
        form: Map<String, String>,
        headers: Map<String, String> = emptyMap()
    ): T {
        val result = NetworkHelper.instance.postForm(
            "https://$url",
            form,
            getCommonParams(),
            headers
        )
        return GsonUtils.fromJson(result.data as String, dataType)
    }

    /**
     * Follows the same path as doPost but sends a multipart body, whose file parts carry their own
     * progress listeners.
     */
    private fun <T> doPostMultipart(
        url: String,
        dataType: Type,
        multiparts: List<IMakerNet.BasePart>,
        headers: Map<String, String> = emptyMap()
    ): T {
        val result = NetworkHelper.instance.postMultipart(
            "https://$url",
            multiparts,
            getCommonParams(),
            headers
        )
        return GsonUtils.fromJson(result.data as String, dataType)
    }

    /**
     * Builds a fresh map on each call for CommonParams to fill, so no parameter map is shared
     * between requests.
     */
    private fun getCommonParams(): Map<String, String> {
        val map = hashMapOf<String, String>()
        CommonParams.instance.fill(map)
        return map
    }

     private fun MutableMap<String, String>.addToMap(key: String, value: Any?) {
         val transferValue = value?.toString()
         if (transferValue.isNullOrEmpty()) {
             return
         }
         this[key] = transferValue
     }
}
