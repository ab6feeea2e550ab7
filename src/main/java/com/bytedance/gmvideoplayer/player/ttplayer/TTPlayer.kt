/*
 * Adapts a TTVideoEngine to the app's Player, behaviour and bitmap interfaces. setUrl picks the
 * asset, local-file or network loader by prefix, and each loader builds a new PlayerMonitor and
 * then calls engine.prepare(). Network URLs with a positive offset are instead downloaded through
 * HttpDataSource and passed back in through setData. Engine callbacks become PlayerStateListener
 * states: 1 prepared, 2 and 3 for the engine's playing and paused states, 4 completed and 5 error.
 * A play() issued before preparation is held in playOnPrepare and carried out by the prepared
 * callback.
 */
package com.bytedance.gmvideoplayer.player.ttplayer

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.player.base.api.BitmapAbility
import com.bytedance.gmvideoplayer.player.base.api.DataSource
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour.AspectRatio
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.base.preload.PreloadServiceRegistry
import com.bytedance.gmvideoplayer.player.base.utils.EmulatorCheckerManager
import com.bytedance.gmvideoplayer.player.base.utils.OffsetDataSource
import com.ss.ttm.player.IMediaDataSource
import com.ss.ttm.player.y
import com.ss.ttvideoengine.SnapshotListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.utils.Error
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CopyOnWriteArrayList

class TTPlayer(context: Context) : DemandPlayerBehaviour, Player, BitmapAbility {
    /**
     * Created in init, where the callback is registered before any option is set. The Player
     * methods below delegate to it.
     */
    private val engine: TTVideoEngine
    /**
     * loadHttpUrl checks it to decide whether a URL goes through the data loader under a built
     * key.
     */
    private val preloadService = PreloadServiceRegistry.getService(PreloadManager::class.java)

    /**
     * Callbacks iterate a snapshot of these lists, so a listener can be added or removed during
     * notification without a ConcurrentModificationException.
     */
    private val playerStateListeners = CopyOnWriteArrayList<PlayerStateListener>()
    private val playerEventListeners = CopyOnWriteArrayList<PlayerEventListener>()
    /**
     * Stays open after loadFile because the engine reads from its descriptor. It is closed when
     * another offset file is loaded, or on release.
     */
    private var fileInputStream: FileInputStream? = null
    private var assetsFd: AssetFileDescriptor? = null
    /**
     * Set only by the positive-offset network path. playerOnError closes it and deletes its cache
     * file.
     */
    private var source: HttpDataSource? = null
    private var monitor: PlayerMonitor? = null
    private var mAspectRatio: AspectRatio? = null
    /**
     * Set by play() before the engine is prepared. The prepared callback plays once and then
     * clears it.
     */
    private var playOnPrepare = false
    private var lastFrame: Bitmap? = null
    /**
     * Its callback stores whatever bitmap it receives, null included, in lastFrame.
     */
    private var snapshotListener: SnapshotListener = object : SnapshotListener {
        override fun a(bitmap: Bitmap?, width: Int, height: Int) {
            VideoLog.debug("TTPlayer", "SnapshotListener:width=$width, height=$height")
            lastFrame = bitmap
        }
    }

    /**
     * Applies options from NetworkConfig.engineOptions, a JSON array of objects with "type", "key"
     * and "value"; for example, {"type":"long","key":K,"value":V} becomes setLongOption(K, V).
     * Entries with any other or missing type are skipped, and a float entry without a numeric
     * value is set to 0. A single catch wraps the whole loop, so a throw on one entry (such as a
     * null element) stops the entries after it from being applied.
     */
    private fun applyFromSettings(ttVideoEngine: TTVideoEngine) {
        try {
            val set = NetworkConfig.engineOptions
            if (set != null) {
                for (i in 0 until set.length()) {
                    val option = set.optJSONObject(i)
                    val type = option.optString("type", "")
                    when (type) {
                        "int" ->
                            ttVideoEngine.setIntOption(option.optInt("key"), option.optInt("value"))
                        "long" ->
                            ttVideoEngine.setLongOption(option.optInt("key"), option.optLong("value"))
                        "float" ->
                            ttVideoEngine.setFloatOption(option.optInt("key"), option.optDouble("value", 0.0).toFloat())
                        "string" ->
                            ttVideoEngine.setStringOption(option.optInt("key"), option.optString("value"))
                    }
                }

            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }

    /**
     * The callback is registered first, then the fixed options and the decoder choice.
     * applyFromSettings runs last, so configured options are set after these defaults.
     */
    init {
        engine = TTVideoEngine(context, 0)
        engine.setVideoEngineCallback(object : VideoEngineCallback {

            // playback state: 1 playing, 2 paused
            override fun a(engine: TTVideoEngine?, state: Int) {
                // Monitor calls follow the engine state: playing reports reportBufferStart and
                // listener state 2, and paused reports reportBufferEnd and state 3. Any other
                // state is ignored.
                if (state == 1) {
                    monitor?.reportBufferStart()
                    for (listener in playerStateListeners) {
                        listener.onPlayerStateChanged(2, 0, null)
                    }
                } else if (state == 2) {
                    monitor?.reportBufferEnd()
                    for (listener in playerStateListeners) {
                        listener.onPlayerStateChanged(3, 0, null)
                    }
                }
            }

            override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
                for (listener in playerStateListeners) {
                    listener.onLoadStateChanged(loadState)
                }
            }

            //实现播放器初始化完成
            override fun a(engine: TTVideoEngine?) {
                // Codec details are read once the engine reports it is prepared, and a null engine
                // gives -1 for each.
                val videoCodecType = engine?.getIntOption(43) ?: -1
                val audioCodecType = engine?.getIntOption(44) ?: -1
                val videoCodecId = engine?.getIntOption(45) ?: -1
                val audioCodecId = engine?.getIntOption(46) ?: -1
                monitor?.reportPlayInfo(videoCodecType, videoCodecId, audioCodecType, audioCodecId)

                for (listener in playerStateListeners) {
                    listener.onPlayerStateChanged(1, 0, null)
                }
                // Carries out a play() requested before preparation. Clearing the flag stops a
                // later prepare from starting playback on its own.
                if (playOnPrepare) {
                    engine?.play()
                    playOnPrepare = false
                }
            }

            //播放器播放完成
            override fun b(engine: TTVideoEngine?) {
                monitor?.reportPlayFinished()
                for (listener in playerStateListeners) {
                    listener.onPlayerStateChanged(4, 0, null)
                }
            }

            override fun a(error: Error) {
                // Engine errors take the same path as loader failures, so listeners get state 5
                // with the engine's code.
                playerOnError(error.code, error.toString())
            }
        })
        engine.setIntOption(415, 1)
        engine.setIntOption(199, 1)
        // Only when emulator checking is enabled and the check returns true is option 7 set to 0,
        // which the log calls the soft decoder, with async init left off. A null check result
        // counts as not an emulator.
        if (NetworkConfig.emulatorCheckEnabled &&
                EmulatorCheckerManager.isEmulator() == true) {
            Log.i("TTPlayer", "check is Emulator = true, use soft Decoder")
            engine.setIntOption(7, 0)
        } else {
            engine.setIntOption(7, 1)
            engine.setAsyncInit(true, 0)
        }
        applyFromSettings(engine)
    }


    /**
     * Reports the error and notifies every state listener with state 5, the code and the message.
     * It then closes the download source and deletes its cache file, ignoring any failure in that
     * cleanup.
     */
    private fun playerOnError(errorCode: Int, msg: String) {
        monitor?.reportError(errorCode, msg)
        for (listener in playerStateListeners) {
            listener.onPlayerStateChanged(5, errorCode, msg)
        }
        try {
            source?.close()
            source?.deleteCacheFile()
        } catch (e: Throwable) {

        }

    }


    /**
     * With a positive offset, the URL is downloaded by HttpDataSource and played through
     * OffsetDataSource via setData, which creates a DataSource-type monitor. Otherwise the engine
     * streams the URL itself and the monitor records it as a URL source.
     */
    private fun loadHttpUrl(url: String, dataOffset: Long) {
        if (dataOffset > 0) {
            val httpDataSource = HttpDataSource(engine.context, url)
            this.source = httpDataSource
            httpDataSource.startDownload()
            setData(OffsetDataSource(httpDataSource, dataOffset))
        } else {
            monitor = PlayerMonitor(url)
            // While the preload service's data loader runs, the URL is played through it under
            // buildKey(url). An info listener reports a cache hit when the "mdlhitcachesize" info
            // shows more than 0 bytes.
            if (preloadService.isDataLoaderRunning()) {
                engine.setIntOption(160, 1)
                engine.setVideoEngineInfoListener { infos ->
                    if (infos.getKey() == "mdlhitcachesize") {
                        if (infos.getUsingMDLHitCacheSize() > 0) {
                            VideoLog.info("TTPlayer", "url: $url hit cache with ${infos.getUsingMDLPlayTaskKey()}, cache size: ${infos.usingMDLHitCacheSize}")
                            monitor?.reportHitCache(url, infos.usingMDLHitCacheSize)
                        }
                    }
                }
                engine.setDirectUrlUseDataLoader(url, preloadService.buildKey(url))
            } else {
                engine.setDirectURL(url)
            }
            engine.prepare()
        }
    }

    private fun loadFile(url: String, dataOffset: Long) {
        val filePath = url.replace("file://", "")
        monitor = PlayerMonitor(url)
        // A positive offset plays from an opened descriptor starting at that byte, with length
        // file.length() - dataOffset: a 10,000-byte file with offset 400 plays 9,600 bytes from
        // byte 400. Otherwise the path goes to the engine directly.
        if (dataOffset > 0) {
            try {
                val file = File(filePath)
                if (file.exists()) {
                    val stream = FileInputStream(file)
                    try {
                        // The new stream is opened before the previous one is closed and replaced,
                        // so only the latest is kept for release().
                        fileInputStream?.close()
                    } catch (e: Throwable) {
                    }
                    fileInputStream = stream
                    engine.setDataSource(stream.fd, dataOffset, file.length() - dataOffset)
                } else {
                    playerOnError(-9945, "file not exist $url")
                }
            } catch (e: Throwable) {
                playerOnError(-9945, "file open fail $url $e")
            }
        } else {
            engine.setLocalURL(filePath)
        }
        engine.prepare()
    }

    /**
     * The asset descriptor is kept in assetsFd for release(). A failed open reports error -9945
     * and returns before prepare.
     */
    private fun loadAssetsFile(url: String, dataOffset: Long) {
        monitor = PlayerMonitor(url)
        assetsFd = AssetsUtils.openAssetFd(engine.getContext(), url)
        if (assetsFd == null) {
            playerOnError(-9945, "assets fd open failed $url")
            return
        }
        // A negative offset counts as 0. The range is relative to the asset's place in its
        // container: startOffset 1,000, length 5,000 and offset 200 give start 1,200 and length
        // 4,800.
        val offset: Long = if (dataOffset < 0) 0 else dataOffset
        engine.setDataSource(
            assetsFd!!.fileDescriptor,
            assetsFd!!.startOffset + offset,
            assetsFd!!.length - offset
        )
        engine.prepare()
    }

    override fun getBehaviour(): PlayerBehaviour {
        return this
    }

    override fun setSurface(surface: Surface?) {
        engine.setSurface(surface)
    }


    /**
     * Close failures are ignored, and engine.release() runs regardless.
     */
    override fun release() {
        try {
            fileInputStream?.close()
            assetsFd?.close()
        } catch (t: Throwable) {

        }
        engine.release()
    }

    override fun setUrlWithOptions(url: String?, playOptions: PlayOptions) {
        setUrl(url, playOptions.offset)
    }

    override fun setUrl(url: String?) {
        setUrl(url, 0)
    }

    private fun setUrl(url: String?, dataOffset: Long) {
        when {
            url?.startsWith("jar:file://") == true -> {
                loadAssetsFile(url, dataOffset)
            }
            url?.startsWith("file://") == true -> {
                loadFile(url, dataOffset)
            }
            else -> {
                loadHttpUrl(url ?: "", dataOffset)
            }
        }
    }

    /**
     * Also reached from loadHttpUrl with an offset-wrapped download. The new monitor replaces any
     * earlier one and restarts the load-to-prepare timer.
     */
    override fun setData(source: DataSource) {
        monitor = PlayerMonitor(source)
        engine.setDataSource(DataSourceAdapter(source))
        engine.prepare()
    }

    /**
     * The play start is reported even when actual playback waits for preparation.
     */
    override fun play() {
        monitor?.reportPlayStart()
        if (engine.isPrepared) {
            engine.play()
        } else {
            playOnPrepare = true
        }
    }

    override fun pause() {
        monitor?.reportPause()
        engine.pause()
    }

    override fun stop() {
        monitor?.reportStop()
        engine.stop()
    }

    /**
     * Engine playback state 1 means playing, as in the state callback above.
     */
    override fun isPlaying(): Boolean {
        return engine.getPlaybackState() == 1
    }

    // 0－>1
    override fun setVolume(volume: Float) {
        // Clamps to 0..1 and applies the value to both channels: -0.2 gives 0 and 1.3 gives 1.
        val v = when {
            volume < 0 -> 0f
            volume > 1 -> 1f
            else -> volume
        }
        engine.setVolume(v, v)
    }

    // 0－>1
    override fun getCurrentVolume(): Float {
        // Divides the engine volume by its maximum, so 6 of 15 gives 0.4. A maximum of 0 or less
        // returns 0.
        val currVolume = engine.volume
        var cutVol = 0f
        val maxVol: Int = engine.maxVolume
        if (maxVol > 0) {
            cutVol = currVolume.toFloat() / maxVol.toFloat()
        }
        return cutVol
    }

    /**
     * Each mode maps to a value of engine option 4. Other modes set nothing but are still stored
     * and returned by getAspectRatio.
     */
    override fun setAspectRatio(mode: AspectRatio) {
        when (mode) {
            AspectRatio.FitVertically -> engine.setIntOption(4, 4)
            AspectRatio.FitHorizontally -> engine.setIntOption(4, 3)
            AspectRatio.FitInside -> engine.setIntOption(4, 0)
            AspectRatio.FitOutside -> engine.setIntOption(4, 2)
            AspectRatio.Stretch -> engine.setIntOption(4, 1)
            else -> {
            }
        }
        mAspectRatio = mode
    }

    override fun getAspectRatio(): AspectRatio? {
        return mAspectRatio
    }

    override fun setLoop(loop: Boolean) {
        engine.setLooping(loop)
    }

    override fun seekTo(seconds: Double) {
        // Converts seconds to whole milliseconds by truncating: 2.5 becomes 2500 and 0.0004
        // becomes 0.
        val seekToMillis = (seconds * 1000).toInt()
        engine.seekTo(seekToMillis, null)
    }

    override fun setSpeed(speed: Double) {
        engine.setPlaybackParams(y().b(speed.toFloat()))
    }

    override fun getDuration(): Double {
        // Engine times are treated as milliseconds, so 90,500 becomes 90.5 seconds.
        return engine.getDuration() / 1000.0
    }

    override fun getTime(): Double {
        return engine.getCurrentPlaybackTime() / 1000.0
    }

    override fun addPlayerStateListener(listener: PlayerStateListener) {
        playerStateListeners.add(listener)
    }

    override fun removePlayerStateListener(listener: PlayerStateListener) {
        playerStateListeners.remove(listener)
    }

    override fun addPlayerEventListener(listener: PlayerEventListener) {
        playerEventListeners.add(listener)
    }

    override fun removePlayerEventListener(listener: PlayerEventListener) {
        playerEventListeners.remove(listener)
    }

    /**
     * Requests a snapshot through snapshotListener, then returns lastFrame if any listener call
     * has set it, otherwise engine.saveFrame(). The frame returned may therefore come from an
     * earlier snapshot.
     */
    override fun getFrame(): Bitmap? {
        engine.snapshot(snapshotListener)
        return lastFrame ?: engine.saveFrame()
    }

    override fun forceDraw() {
        // Runs engine.forceDraw() on the main looper 50 ms later, whatever thread calls this.
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                engine.forceDraw()
            }
        }, 50)
    }

    companion object {
        private const val TAG = "TTPlayer"
    }

    /**
     * Passes the engine's reads, size queries and close straight to the app DataSource, so setData
     * can feed any DataSource to the engine.
     */
    private class DataSourceAdapter(private val source: DataSource) : IMediaDataSource {
        override fun close() = source.close()

        override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
            return source.readAt(position, buffer, offset, size)
        }

        override fun getSize(): Long {
            return source.getSize()
        }
    }
}
