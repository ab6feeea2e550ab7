/*
 * Runs FFmpeg editing commands that arrive as Intents inside an Android Service. setLibLoader
 * installs a GameFFmpegManager library loader that forwards to the host's IReplayLibLoader, and
 * isLoadedSo makes it happen once. onHandleIntent matches the command name, reads its arguments
 * from Intent extras, casts serializable extras to lists and passes them to FFmpegWorker with a
 * Worker.CommandCallback holding the client proxy, a command name and the service. A command
 * matching no branch is ignored.
 */
package com.bytedance.ttgame.module.screenrecord.process

import android.app.Service
import android.content.Context
import android.content.Intent

import com.bytedance.game.gffmpeg.GameFFmpegManager
import com.bytedance.game.gffmpeg.ILibraryLoader
import com.bytedance.ttgame.module.screenrecord.CutInfo
import com.bytedance.ttgame.module.screenrecord.IReplayLibLoader
import com.bytedance.ttgame.module.screenrecord.IVideoEditorClient

object FFmpegCmdHandler : IEditorCmdHandler {
    const val CMD_CUT_VIDEO = "ffmpeg_cut"
    const val CMD_MUX = "ffmpeg_mux"
    const val CMD_MUX_LIST = "ffmpeg_mux_list"
    const val CMD_CONCAT = "ffmpeg_concat"
    /**
     * Callers must put extras under these keys with the types read below: strings, a boolean for
     * KEY_ACCURATE_CUT, and serializable lists.
     */
    const val KEY_CROP_INFO = "crop_info"
    const val KEY_CROP_VIDEO_PATH_LIST = "video_crop_path_list"
    const val KEY_CROP_AUDIO_PATH_LIST = "audio_crop_path_list"
    const val KEY_MUX_LIST_OUT_PATH_LIST = "mux_list_out_path_list"
    const val KEY_CONCAT_PATH = "concat_path"
    const val KEY_AUDIO_SS = "audio_ss"
    const val KEY_VIDEO_SS = "video_ss"
    const val KEY_IN_MP4_PATH = "in_mp4_path"
    const val KEY_OUT_MP4_PATH = "out_mp4_path"
    const val KEY_AUDIO_ENCODER = "audio_encoder"
    const val KEY_AUDIO_LIST_ENCODER = "audio_list_encoder"
    const val KEY_IN_AUDIO_PATH = "in_audio_path"
    const val KEY_ACCURATE_CUT = "key_accurate_cut"

    /**
     * Stays true after the first setLibLoader call, so later calls keep the first loader and
     * ignore their own libLoader argument.
     */
    var isLoadedSo = false

    override fun setLibLoader(context: Context, libLoader: IReplayLibLoader) {
        if (!isLoadedSo) {
            GameFFmpegManager.setLibraryLoader(object : ILibraryLoader {
                override fun loadLibrary(libName: String): Boolean {
                    // Returns the host loader's result for each libName unchanged.
                    return libLoader.loadLibrary(libName)
                }
            })
            isLoadedSo = true
        }
    }

    /**
     * The serializable extras are cast to non-null lists, so a missing extra or one of another
     * type throws here before any worker starts.
     */
    override fun onHandleIntent(cmd: String, intent: Intent, clientProxy: IVideoEditorClient, service: Service) {
        when (cmd) {
            // A missing KEY_ACCURATE_CUT extra defaults to false.
            CMD_CUT_VIDEO -> FFmpegWorker.crop(intent.getStringExtra(KEY_IN_MP4_PATH),
                    intent.getSerializableExtra(KEY_CROP_INFO) as List<CutInfo>,
                    intent.getStringExtra(KEY_IN_AUDIO_PATH), intent.getSerializableExtra(KEY_CROP_AUDIO_PATH_LIST)
                    as List<CutInfo>, intent.getStringExtra(KEY_AUDIO_ENCODER), intent.getStringExtra(KEY_AUDIO_LIST_ENCODER),
                    intent.getBooleanExtra(KEY_ACCURATE_CUT, false),
                    Worker.CommandCallback(clientProxy, CMD_CUT_VIDEO, service))
            // A missing KEY_CONCAT_PATH throws at the !! check. Concat is the only command that
            // also passes the service itself to the worker.
            CMD_CONCAT -> FFmpegWorker.concat(service, intent.getSerializableExtra(KEY_CROP_INFO) as List<CutInfo>,
                    intent.getStringExtra(KEY_CONCAT_PATH)!!, Worker.CommandCallback(clientProxy, CMD_CONCAT, service))
            CMD_MUX_LIST -> FFmpegWorker.muxList(intent.getSerializableExtra(KEY_CROP_VIDEO_PATH_LIST) as List<String>,
                    intent.getSerializableExtra(KEY_CROP_AUDIO_PATH_LIST) as List<String>,
                    intent.getSerializableExtra(KEY_MUX_LIST_OUT_PATH_LIST) as List<String>,
                    intent.getStringExtra(KEY_AUDIO_ENCODER),
                    Worker.CommandCallback(clientProxy, CMD_MUX, service))
            // The string extras here are passed on without null checks, so an absent key reaches
            // FFmpegWorker.mux as null.
            CMD_MUX -> FFmpegWorker.mux(intent.getStringExtra(KEY_AUDIO_SS), intent.getStringExtra(KEY_VIDEO_SS),
                    intent.getStringExtra(KEY_IN_MP4_PATH), intent.getStringExtra(KEY_IN_AUDIO_PATH),
                    intent.getStringExtra(KEY_OUT_MP4_PATH), intent.getStringExtra(KEY_AUDIO_ENCODER),
                    Worker.CommandCallback(clientProxy, CMD_MUX, service))
        }

    }

}
