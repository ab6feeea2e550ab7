/*
 * Helpers for the share feature that turn images into files, bytes and content URIs. saveImage
 * loads a URL through Glide into a Bitmap and passes it to saveBitmap. saveBitmap writes a JPEG
 * into the folder from getCacheFilePathDir and reports the path through a MediaCallback.
 * getUriFromPath resolves a saved path to a MediaStore URI where it can, and otherwise to a
 * FileProvider or file URI via getFileProviderUri. The other helpers decode base64 images, load
 * bitmaps, shrink bitmaps under a byte limit and recognise URL strings.
 */
package com.bytedance.ttgame.module.share.api.utils

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.sqrt

object FileUtils {
    /**
     * Folder name under the external cache directory where shared images are written.
     */
    private const val CACHE_SAVE_PATH = "share_content_cache"

    /**
     * 将图片保存到本地
     */
    fun saveImage(context: Context, url: String, callback: MediaCallback<String>) {
        // Off the main thread the Glide load is handed to executor 3 of the core service; on the
        // main thread it starts directly, and both branches report through the callback the same
        // way.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            val coreInternalService =
                ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService
            coreInternalService.getExecutor(3)
                .execute {
                    Glide.with(context).asBitmap()
                        .load(url).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                bitmap: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // A recycled bitmap cannot be compressed, so it counts as a
                                // failure instead of reaching saveBitmap.
                                if (bitmap.isRecycled) {
                                    callback.onFail()
                                    return
                                }
                                saveBitmap(context, bitmap, callback)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                callback.onFail()
                            }
                        })
                }

        } else {
            Glide.with(context).asBitmap()
                .load(url).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        if (bitmap.isRecycled) {
                            callback.onFail()
                            return
                        }
                        saveBitmap(context, bitmap, callback)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback.onFail()
                    }
                })
        }
    }


    fun saveBitmap(context: Context, bitmap: Bitmap, callback: MediaCallback<String>) {
        // The millisecond timestamp gives each call its own name, such as
        // share_image_<millis>.jpeg, so earlier shares are not overwritten unless two calls land
        // in the same millisecond.
        val fileName = "share_image_" + System.currentTimeMillis() + ".jpeg"
        val savePath: String = getCacheFilePathDir(context)
        if (savePath.isEmpty() || fileName.isEmpty()) {
            callback.onFail()
        }
        // The target folder lives under externalCacheDir, so writing needs mounted external
        // storage; otherwise the call fails without touching disk.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val filePath = File(savePath)
            if (!filePath.exists()) {
                filePath.mkdirs()
            }
            val file = File(filePath.toString() + "/" + fileName)
            var fileOutputStream: FileOutputStream? = null
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                fileOutputStream = FileOutputStream(file)
                //压缩保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                // Flushing before the finally block closes the stream puts the JPEG bytes in the
                // file before the path is reported.
                fileOutputStream.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onFail()
                // Returning here keeps onSuccess from firing after onFail, while the finally block
                // still runs to close the stream.
                return
            } finally {
                try {
                    fileOutputStream!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The reported path is rebuilt from savePath and fileName, the same parts used to
            // create the file above.
            callback.onSuccess(savePath + File.separator + fileName)
        } else {
            callback.onFail()
        }
    }

    /**
     * Creates the folder when it is missing and returns its path; if externalCacheDir is null,
     * java.io.File treats the parent as absent and the result is the relative path
     * share_content_cache.
     */
    fun getCacheFilePathDir(context: Context): String {
        val folder = File(context.externalCacheDir, CACHE_SAVE_PATH)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder.path
    }


    /**
     * base64 转bitmap
     */
    fun getBitmapFromBase64(imageCode: String): Bitmap? {
        return try {
            // Expects a header and a payload separated by a comma, as in a data URI, and decodes
            // only the segment after the first comma; input without a comma makes index 1 throw,
            // which the catch turns into null.
            val bitmapArray = imageCode.split(",").toTypedArray()
            val bytes = Base64.decode(bitmapArray[1], Base64.DEFAULT)
            // decodeByteArray itself returns null for bytes it cannot read as an image.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 根据路径获取uri
     */
    fun getUriFromPath(
        context: Context,
        path: String,
        isVideo: Boolean,
        packageName: String?
    ): Uri {
        // From Android 10 the MediaStore is queried first; below that the path goes straight to
        // getFileProviderUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var cursor: Cursor? = null
            var uri: Uri? = null;
            try {
                // Looks up the row whose DATA column equals the path, in the video collection or
                // the image collection depending on isVideo.
                cursor = context.contentResolver.query(
                    if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.MediaColumns._ID),
                    MediaStore.MediaColumns.DATA + "=?",
                    arrayOf(path),
                    null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val idIndex =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val id = cursor.getInt(idIndex)
                    // The content URI is the collection URI with the row id appended, so id 42
                    // gives a URI ending in /42.
                    uri = ContentUris.withAppendedId(
                        if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id.toLong()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            // No matching row or a failed query leaves uri null, so the file-based URI is used
            // instead.
            return uri ?: getFileProviderUri(context, path, packageName)
        }
        // 低于Android10
        return getFileProviderUri(context, path, packageName)
    }

    fun getFileProviderUri(context: Context, path: String, packageName: String?): Uri {
        // From Android 7.0 a FileProvider content URI is built with the authority
        // <package>.gsdk.share.provider, and getUriForFile throws IllegalArgumentException for a
        // file outside the provider's configured paths; older versions use a plain file URI.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0及以上
            FileProvider.getUriForFile(
                context,
                context.packageName + ".gsdk.share.provider",
                File(path)
            )
        } else {
            // Android 7.0以下
            Uri.fromFile(File(path))
        }

        // 授权
        packageName?.let {
            // A given target package gets read access to the URI so it can open the file; a null
            // packageName grants nothing.
            context.grantUriPermission(
                it,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }

        return uri
    }

    fun getBitmap(path: String, callback: MediaCallback<Bitmap>) {
        // Uses the same thread split as saveImage, but the Glide context is the application
        // context, taken from the core service off the main thread and from the main service on
        // it. The bitmap is handed back instead of saved.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).getExecutor(
                3
            ).execute {
                Glide.with((ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext)
                    .asBitmap()
                    .load(path).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // A recycled bitmap is unusable to the caller, so it is reported as a
                            // failure.
                            if (bitmap.isRecycled) {
                                callback.onFail()
                                return
                            }
                            callback.onSuccess(bitmap)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            callback.onFail()
                        }
                    })
            }
        } else {
            Glide.with((ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext)
                .asBitmap()
                .load(path).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        if (bitmap.isRecycled) {
                            callback.onFail()
                            return
                        }
                        callback.onSuccess(bitmap)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback.onFail()
                    }
                })
        }


    }

    /**
     * bitmap压缩
     *
     * @param bmp     需要压缩的bitmap
     * @param size    允许的最大大小（KB）
     * @return 压缩后的字节数组，失败时为 null
     */
    fun compressBitmapToByteArray(bmp: Bitmap, size: Int): ByteArray? {
        // A recycled bitmap cannot be compressed, so null is returned at once.
        if (bmp.isRecycled) {
            return null
        }
        val baos = ByteArrayOutputStream()
        return try {
            var options = 100
            // The first pass runs at quality 100; if its output already fits under size KB, those
            // bytes are returned.
            bmp.compress(Bitmap.CompressFormat.PNG, options, baos)
            /* 如果第一次压缩后发现依旧大于设置的 size ，
                  先降低压缩质量，仍不满足再按比例缩小宽高
             */
            val maxBytes: Int = size * 1024
            if (baos.toByteArray().size <= maxBytes) {
                return baos.toByteArray()
            }
            baos.reset()
            // This second pass at quality 50 decides between the quality loop below and scaling
            // the image down.
            bmp.compress(Bitmap.CompressFormat.PNG, 50, baos)
            if (baos.toByteArray().size <= maxBytes) {
                // When quality 50 fits, the loop starts again at 90 and steps down by 10 until the
                // output fits, so it returns the highest tried quality that meets the limit.
                do {
                    baos.reset() //重置baos即让下一个  baos 从头写起
                    options -= 10
                    bmp.compress(Bitmap.CompressFormat.PNG, options, baos)
                } while (baos.toByteArray().size > maxBytes)
                return baos.toByteArray()
            }

            /* 如果 50 的压缩质量还降低不了，就应用  面积压缩法进行压缩
                 主要是结合  获取此bitmap 占比例 进行应用计算公式
            */
            val ratio: Float = sqrt((maxBytes.toFloat() / baos.toByteArray().size)).toFloat()
            val matrix = Matrix()
            matrix.setScale(ratio, ratio)
            var outImage: Bitmap =
                Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
            baos.reset()
            outImage.compress(Bitmap.CompressFormat.PNG, 50, baos)
            // While the scaled image is still too large, each pass shrinks both sides to 90%,
            // about 81% of the area, and recompresses at quality 50 until the output fits.
            while (baos.toByteArray().size > maxBytes) {
                matrix.setScale(0.9f, 0.9f)
                outImage = Bitmap.createBitmap(
                    outImage, 0, 0,
                    outImage.width, outImage.height, matrix, true
                )
                baos.reset()
                outImage.compress(Bitmap.CompressFormat.PNG, 50, baos)
            }
            baos.toByteArray()
        } catch (e: Exception) {
            // Any failure while compressing or scaling returns null, the failure value named in
            // the doc comment.
            null
        } finally {
            // Closing a ByteArrayOutputStream does not affect its data; the catch is only there
            // for the declared IOException.
            try {
                baos.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * 判断是否是网络连接
     */
    fun isUrl(strUrl: String): Boolean {
        return !TextUtils.isEmpty(strUrl) &&
                (strUrl.startsWith("http:")
                        || strUrl.startsWith("ftp:")
                        || strUrl.startsWith("https:"))
    }
}
