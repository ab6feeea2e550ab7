/*
 * Records hooked audio frames into a file through WaveAudioWriter on a dedicated handler thread,
 * and reports to an AudioRecordCallback on the main thread. start() creates the writer, starts the
 * encoder thread and registers mAudioDataCallback with AudioHook. Each frame from the locked track
 * is copied into a pooled array and posted to EncoderHandler, which writes it. stop() unregisters
 * the receiver and queues a stop message behind the pending frames, so finishAll runs on the
 * encoder thread after the last write. mState is shared across these paths and moves from
 * UNSTARTED to REQUEST_START and RECORDING, then to REQUEST_STOP, STOPPED or FAILED.
 */
package com.bytedance.ttgame.module.screenrecord.recoder.audio

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.bytedance.ttgame.audio.AudioFrameReceiver
import com.bytedance.ttgame.audio.AudioHook
import com.bytedance.ttgame.module.screenrecord.lib.common.CommonUtil
import com.bytedance.ttgame.module.screenrecord.recoder.RecordManager
import com.bytedance.ttgame.module.screenrecord.recoder.State
import java.nio.Buffer
import java.nio.ByteBuffer
import org.json.JSONObject
import timber.log.Timber

/**
 * Single-use: start() acts only from UNSTARTED, and nothing here resets the state.
 */
class AudioRecorder(
    private val mOutAudioPath: String,
    private val mAudioCallback: AudioRecordCallback
) {

    /**
     * Key into RecordManager.mRecordMaps, where the finished file's path and timestamps are
     * stored.
     */
    private var mRoundId: String? = null
    private var mState: State = State.UNSTARTED
    /**
     * -1 means no track is locked. The first frame's sourceAppTrackId is taken, and frames from
     * other tracks are dropped.
     */
    private var mTrackId = -1L
    private var mEncoderThread: HandlerThread? = null
    private var mEncoderHandler: Handler? = null
    private var mAudioFileWriter: WaveAudioWriter? = null

    /**
     * Set by the first event with a nonzero code, so only one error per recorder reaches the
     * listener.
     */
    @Volatile
    private var firstErrorReport = false;

    private val mAudioDataCallback: AudioFrameReceiver = object : AudioFrameReceiver() {
        override fun onFrame(
            sourceAppTrackId: Long,
            userId: Long,
            sampleRate: Int,
            channel: Int,
            bitDepth: Int,
            frameNum: Int,
            sourceType: Int,
            buffer: ByteBuffer
        ) {
            // Frames before start() or after stop() or a failure are ignored. The first accepted
            // frame moves REQUEST_START to RECORDING.
            if (mState == State.REQUEST_START || mState == State.RECORDING) {
                mState = State.RECORDING
                mLastFrameTsUs = SystemClock.elapsedRealtimeNanos() / 1000
                if (mTrackId == -1L) {
                    mTrackId = sourceAppTrackId
                    // The timestamp guard means a relock after a track release keeps the original
                    // start time and does not reconfigure the writer.
                    if (mFirstFrameTsUs <= 0) {
                        mFirstFrameTsUs = mLastFrameTsUs
                        if (mAudioFileWriter != null) {
                            mAudioFileWriter!!.setSampleRate(sampleRate)
                            mAudioFileWriter!!.setChannels(channel)
                            // bitDepth counts bytes per sample here, so 2 gives a 16-bit width and
                            // 4 selects float PCM.
                            mAudioFileWriter!!.setBitWidth(8 * bitDepth)
                            mAudioFileWriter!!.setPCMAudioFormat(if (bitDepth == 4) WaveAudioWriter.PCMAudioFormat.FLOAT else WaveAudioWriter.PCMAudioFormat.INT)
                            // Sized at twenty frames of bytes. For example, 480 samples x 2
                            // channels x 2 bytes = 1920 bytes per frame, giving 38400.
                            byteArrayPool = ByteArrayPool(frameNum * channel * bitDepth * 20)
                            Timber.tag("screenrecord-debug").d(
                                "onHandleData() called with: trackId = $sourceAppTrackId, userId = $userId, sampleRate = $sampleRate, channel = $channel, bitWidth = $bitDepth, sampleCounts = $frameNum, audioFormat = $sourceType, buffer = $buffer"
                            )
                        }
                    }
                } else if (mTrackId != sourceAppTrackId) {
                    return
                }
                if (mAudioFileWriter != null && mEncoderHandler != null) {
                    val dataSize = channel * frameNum * bitDepth
                    val bytes = if (byteArrayPool != null) byteArrayPool!!.getBuf(dataSize) else null
                    // With no pool, or a null buffer from it, the frame is dropped.
                    if (bytes == null) {
                        return
                    }
                    (buffer as Buffer).rewind()
                    buffer.get(bytes, 0, dataSize)
                    // what is the RECORDING ordinal, arg1 is the byte count to write, and obj is
                    // the pooled array.
                    val msg: Message = mEncoderHandler!!.obtainMessage(State.RECORDING.ordinal, dataSize, dataSize, bytes)
                    msg.sendToTarget()
                }
            }
        }

        override fun onError(type: Int, resultCode: Int, msg: String?) {
            // Only two cases act here. Type 6 with result 0 releases a track, and any nonzero
            // result fails the recording.
            if (resultCode != 0 || type == 6) {
                if (type == 6 && resultCode == 0) {
                    // msg carries the released track id. If it is the locked one, the next frame
                    // from any track relocks.
                    val trackId = msg?.toLong() ?: -1L
                    if (trackId == mTrackId) {
                        mTrackId = -1L
                    }
                    return
                }
                if (resultCode != 0) {
                    // FAILED stops further frames, and stop() then takes the path that deletes the
                    // file.
                    mState = State.FAILED
                    callOnEvent(
                        EVENT.ERROR_ULIEN_EXCEPTION,
                        resultCode,
                        JSONObject(
                            mapOf(
                                "u_audio_state" to type,
                                "u_audio_code" to resultCode,
                                "u_audio_msg" to (msg ?: "")
                            )
                        ).toString()
                    )
                }
                return
            }
        }
    }
    private var byteArrayPool: ByteArrayPool? = null

    /**
     * Both stay 0 until the first accepted frame, and end up in the round's AudioRecordInfo.
     */
    private var mFirstFrameTsUs: Long = 0
    private var mLastFrameTsUs: Long = 0
    fun start(roundId: String?) {
        if (mState != State.UNSTARTED) {
            return
        }

        // The writer is created before the thread, so a failed init leaves no thread to stop.
        try {
            mAudioFileWriter = WaveAudioWriter(mOutAudioPath)
            mState = State.REQUEST_START
        } catch (e: Exception) {
            e.printStackTrace()
            mState = State.FAILED
            callOnEvent(EVENT.START_ERROR, AudioErrorCode.ERROR_WAVE_AUDIO_WRITER_INIT, e.localizedMessage ?: "")
            return
        }

        mEncoderThread = HandlerThread(THREAD_ENCODER_NAME)
        // Any exception on the encoder thread marks FAILED, unregisters the receiver and discards
        // the partial file, all on the dying thread.
        mEncoderThread!!.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            mState = State.FAILED
            Timber.tag("screenrecord-debug").d("Thread " + t.name + " exception is: ")
            if (e != null) {
                Timber.tag("screenrecord-debug").e(e)
            }
            callOnEvent(EVENT.RECORDING_ERROR, AudioErrorCode.ERROR_ENCODER_THREAD_EXCEPTION, e.localizedMessage ?: "")
            AudioHook.stopRecord(mAudioDataCallback)
            finishAll(false)
        }
        mRoundId = roundId
        mEncoderThread!!.start()
        mEncoderHandler = EncoderHandler(mEncoderThread!!.looper, this)
        // Posted before AudioHook.startRecord, so the writer starts ahead of any frame message in
        // the same queue.
        mEncoderHandler!!.post(Runnable {
            if (mAudioFileWriter != null) {
                mAudioFileWriter!!.start()
            }
        })
        val result = AudioHook.startRecord(mAudioDataCallback)
        CommonUtil.debugLog("AudioRecord start, result=$result")
        // On a nonzero hook result the thread and writer stay alive. A later stop() sees FAILED
        // and sends the message that deletes the file.
        if (result != 0) {
            mState = State.FAILED
            mRoundId = null
            callOnEvent(EVENT.START_ERROR, result, "audio hook start failed:" + result)
        } else{
            callOnEvent(EVENT.EVEN_START, 0)
        }
    }

    /**
     * Only REQUEST_START, RECORDING and FAILED act; any other state makes this a no-op.
     */
    fun stop() {
        if (mState == State.RECORDING || mState == State.REQUEST_START) {
            mState = State.REQUEST_STOP
            AudioHook.stopRecord(mAudioDataCallback)
            if (mEncoderHandler != null) {
                // Queued after the pending frame messages, so every copied frame is written before
                // finishAll(true).
                mEncoderHandler!!.obtainMessage(State.REQUEST_STOP.ordinal).sendToTarget()
            }
            CommonUtil.debugLog("AudioRecord stop")
        } else if (mState == State.FAILED) {
            AudioHook.stopRecord(mAudioDataCallback)
            if (mEncoderHandler != null) {
                mEncoderHandler!!.obtainMessage(State.FAILED.ordinal).sendToTarget()
            }
            CommonUtil.debugLog("AudioRecord stop")
        }
    }

    /**
     * Runs on the encoder thread. quitSafely stops the looper only after the current message, so
     * the file work below still runs.
     */
    private fun finishAll(isSuccess: Boolean) {
        if (mEncoderThread != null) {
            mEncoderThread!!.quitSafely()
        }
        if (isSuccess) {
            val finishRes = if (mAudioFileWriter != null) mAudioFileWriter!!.finish() else null
            val fileSize = if (mAudioFileWriter != null) mAudioFileWriter!!.recordFileSize else 0L
            // A null writer gives a null result, which is treated like a failed finish.
            if (finishRes != true) {
                mState = State.FAILED
                callOnEvent(EVENT.STOPPED_ERROR, AudioErrorCode.ERROR_WAVE_AUDIO_WRITER_FINISH, "")
                return
            }
            // A file of 44 bytes or fewer is deleted and reported as ERROR_AUDIO_FILE_LENGTH_44.
            if (fileSize <= 44) {
                if (mAudioFileWriter != null) {
                    mAudioFileWriter!!.deleteRecordFile()
                }
                mState = State.FAILED
                callOnEvent(
                    EVENT.STOPPED_ERROR,
                    AudioErrorCode.ERROR_AUDIO_FILE_LENGTH_44,
                    "mAudioFileWriter.recordFileSize = $fileSize"
                )
                return
            }
            val roundId = mRoundId
            if (roundId != null) {
                // If the round or its record entry is missing, the info is not attached, but
                // onFinished still fires.
                val recordInfo = RecordManager.mRecordMaps[roundId]
                if (recordInfo != null) {
                    recordInfo.setAudioRecordInfo(
                        RecordManager.AudioRecordInfo(
                            mOutAudioPath,
                            mFirstFrameTsUs,
                            mLastFrameTsUs
                        )
                    )
                }
            }
            mState = State.STOPPED
            callOnFinished(mOutAudioPath)
        } else {
            // On failure the finish result is ignored and the file is removed.
            if (mAudioFileWriter != null) {
                mAudioFileWriter!!.finish()
                mAudioFileWriter!!.deleteRecordFile()
            }
        }
    }

    /**
     * Synchronized because it is reached from several threads. Events with code 0 always pass, and
     * errors after the first are dropped.
     */
    @Synchronized
    private fun callOnEvent(event: String, errorCode: Int, errorMsg: String = "") {
        CommonUtil.debugLog("AudioRecord OnEvent: $event, errorCode: $errorCode, errorMsg: $errorMsg")
        if (errorCode != 0) {
            if (firstErrorReport) {
                return;
            }
            firstErrorReport = true;
        }

        // The listener is always called on the main thread, through RecordManager.mMainHandler
        // when the caller is on another thread.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            RecordManager.mMainHandler.post { mAudioCallback.onEvent(event, errorCode, errorMsg) }
        } else {
            mAudioCallback.onEvent(event, errorCode, errorMsg)
        }
    }

    /**
     * Same main-thread hand-off as callOnEvent, without error filtering.
     */
    private fun callOnFinished(path: String) {
        CommonUtil.debugLog("AudioRecord OnFinished: path=$path")
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            RecordManager.mMainHandler.post { mAudioCallback.onFinished(path) }
        } else {
            mAudioCallback.onFinished(path)
        }
    }

    object EVENT {
        const val EVEN_START = "start" //开始
        const val START_ERROR = "start_error"
        const val STOPPED_ERROR = "stop_error"
        const val RECORDING_ERROR = "recording_error"
        const val ERROR_ULIEN_EXCEPTION = "ulien_exception"
    }

    /**
     * Runs on the encoder thread. Message what values are State ordinals sent by onFrame and
     * stop().
     */
    class EncoderHandler(looper: Looper, private val audioRecorder: AudioRecorder) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                State.REQUEST_STOP.ordinal -> {
                    audioRecorder.finishAll(true)
                }

                State.RECORDING.ordinal -> {
                    if (audioRecorder.mAudioFileWriter != null) {
                        // arg1 bounds the write, since a pooled array may be longer than the
                        // frame.
                        audioRecorder.mAudioFileWriter!!.writeBytes(
                            msg.obj as ByteArray,
                            msg.arg1,
                            audioRecorder.byteArrayPool
                        )
                    }
                }

                State.FAILED.ordinal -> {
                    audioRecorder.finishAll(false)
                }
            }
        }
    }

    companion object {
        private const val TAG = "AudioRecorder"
        private const val THREAD_ENCODER_NAME = "audio-encoder"
    }
}
