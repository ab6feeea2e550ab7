package com.bytedance.gmvideoplayer.player.base.monitor

import com.bytedance.gmvideoplayer.core.common.monitor.SdkMonitorReporter
import org.json.JSONObject

/**
 * Monitor events and methods.
 */
object PlayerMonitor {
    /**
     * Every report here goes through SdkMonitorReporter.monitorEvent as category, metric and extra
     * objects. Only reportEvent uses monitorCommonLog2 instead.
     */
    private const val LOAD_EVENT = "player_load"
    private const val PREPARED_EVENT = "player_prepared"
    private const val COMPLETION_EVENT = "player_completion"
    private const val ERROR_EVENT = "player_error"
    private const val PLAYING_EVENT = "player_playing"
    private const val PAUSED_EVENT = "player_paused"
    /**
     * These are the values of data_type. reportUrlLoad and reportSizeLoad both send player_load
     * and are told apart only by this value. The other reports take dataType from the caller.
     */
    const val DATA_TYPE_URL = 1
    const val DATA_TYPE_SIZE = 2
    private const val ACTION_PLAY_EVENT = "player_action_play"
    private const val ACTION_PAUSE_EVENT = "player_action_pause"
    private const val ACTION_STOP_EVENT = "player_action_stop"
    private const val PLAYER_TYPE_KEY = "player_type"
    private const val DATA_TYPE_KEY = "data_type"
    private const val URL_KEY = "url"
    private const val SIZE_KEY = "size"
    private const val DURATION_KEY = "duration"
    private const val ERROR_CODE_KEY = "error_code"
    private const val ERROR_MSG_KEY = "error_msg"
    private const val PRELOAD_START_EVENT = "player_preload_start"
    private const val PRELOAD_RESULT_EVENT = "player_preload_result"
    private const val PRELOAD_HIT_EVENT = "player_preload_hit"
    private const val RELEASE_EVENT = "player_release"
    private const val SEI_UPDATE_EVENT = "player_sei_update"

    /**
     * Report the status of the beginning of url request.
     * Type: LOAD_EVENT
     * Category: URL_KEY, PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: null
     *
     * @param playerType player type
     * @param url data source
     *
     */
    fun reportUrlLoad(playerType: String, url:String?) {
        // JSONObject.put with a null value removes the key. A null url therefore leaves url out of
        // the category rather than sending it as null.
        val category = JSONObject()
            .put(URL_KEY, url)
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, DATA_TYPE_URL)
        SdkMonitorReporter.monitorEvent(LOAD_EVENT, category, null, null)
    }

    /**
     * Report the data waited to be played from url.
     * Type: LOAD_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: SIZE_KEY
     * Extra: null
     *
     * @param playerType player type
     * @param size size of waiting data
     *
     */
    fun reportSizeLoad(playerType: String, size: Long) {
        // There is no url key here. DATA_TYPE_SIZE is the only thing that separates this load from
        // a url load.
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, DATA_TYPE_SIZE)
        // Numbers such as size and duration go into the metric object. Category holds only labels.
        val metric = JSONObject()
            .put(SIZE_KEY, size)
        SdkMonitorReporter.monitorEvent(LOAD_EVENT, category, metric, null)
    }

    /**
     * Report the status of the prepared of player.
     * Type: PREPARED_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY, URL_KEY, v_codec_type, v_codec_id, a_codec_type, a_codec_id
     * Metric: DURATION_KEY
     * Extra: extra
     *
     * @param playerType player type
     * @param url data source
     * @param duration duration of the video
     *
     */
    fun reportPrepared(playerType: String,
                       url:String,
                       dataType: Int,
                       duration: Long,
                       vCodecType: Int,
                       vCodecId: Int,
                       aCodecType: Int,
                       aCodecId: Int,
                       extra: JSONObject? = null) {
        // The codec keys are literal strings with no matching constants. Renaming one means
        // editing it here.
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
            .put(URL_KEY, url)
            .put("v_codec_type", vCodecType)
            .put("v_codec_id", vCodecId)
            .put("a_codec_type", aCodecType)
            .put("a_codec_id", aCodecId)
        val metric = JSONObject()
            .put(DURATION_KEY, duration)
        // The caller's extra is passed through as given and may be null.
        SdkMonitorReporter.monitorEvent(PREPARED_EVENT, category, metric, extra)
    }

    /**
     * Report the status of the completion of player.
     * Type: COMPLETION_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportCompletion(playerType: String,
                         dataType: Int,
                         extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(COMPLETION_EVENT, category, null, extra)
    }

    /**
     * Report the status of the error of player.
     * Type: ERROR_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY, ERROR_CODE_KEY, URL_KEY
     * Metric: null
     * Extra: ERROR_MSG_KEY
     *
     * @param playerType player type
     * @param url data source
     * @param dataType data type
     * @param errorCode error code
     * @param errorMsg error message
     *
     */
    fun reportError(playerType: String,
                    url:String,
                    dataType: Int,
                    errorCode: Int,
                    errorMsg: String?,
                    extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
            .put(ERROR_CODE_KEY, errorCode)
            .put(URL_KEY, url)
        // When the caller supplies extra, error_msg is put into that same object. The caller's
        // JSONObject is changed by this call.
        val extraNotNull = extra ?: JSONObject()
        // A null errorMsg removes any error_msg already in extra instead of adding one.
        extraNotNull.put(ERROR_MSG_KEY, errorMsg)
        SdkMonitorReporter.monitorEvent(ERROR_EVENT, category, null, extraNotNull)
    }

    /**
     * Report the status of the start playing of player.
     * Type: PLAYING_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportPlaying(playerType: String,
                      dataType: Int,
                      extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(PLAYING_EVENT, category, null, extra)
    }

    /**
     * Report the status of the pause during playing of player.
     * Type: PAUSED_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportPaused(playerType: String,
                     dataType: Int,
                     extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(PAUSED_EVENT, category, null, extra)
    }

    /**
     * Report the status of the play of player.
     * Type: ACTION_PLAY_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportActionPlay(playerType: String,
                         dataType: Int,
                         extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(ACTION_PLAY_EVENT, category, null, extra)
    }

    /**
     * Report the status of the pause of player.
     * Type: ACTION_PAUSE_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportActionPause(playerType: String,
                          dataType: Int,
                          extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(ACTION_PAUSE_EVENT, category, null, extra)
    }

    /**
     * Report the status of the stop of player.
     * Type: ACTION_STOP_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportActionStop(playerType: String,
                         dataType: Int,
                         extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(ACTION_STOP_EVENT, category, null, extra)
    }

    /**
     * Report the start of preload.
     * Type: PRELOAD_START_EVENT
     * Category: PLAYER_TYPE_KEY
     * Metric: null
     * Extra: URL_KEY
     *
     * @param playerType player type
     * @param url data source url
     *
     */
    fun reportPreloadStart(playerType: String,
                      url:String?) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
        // Unlike reportUrlLoad, the url goes into extra here. A null url leaves extra as an empty
        // object.
        val extra = JSONObject()
            .put(URL_KEY, url)
        SdkMonitorReporter.monitorEvent(PRELOAD_START_EVENT, category, null, extra)
    }

    /**
     * Report the result of preload.
     * Type: PRELOAD_RESULT_EVENT
     * Category: PLAYER_TYPE_KEY, ERROR_CODE_KEY
     * Metric: DURATION_KEY
     * Extra: URL_KEY, ERROR_MSG_KEY
     *
     * @param playerType player type
     * @param url data source url
     *
     */
    fun reportPreloadResult(playerType: String,
                            url:String?,
                            duration: Long,
                            errorCode: Int,
                            errorMsg: String?) {
        // The error code is a category, so results can be grouped by it. The free-form message
        // stays in extra.
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(ERROR_CODE_KEY, errorCode)
        val metric = JSONObject()
            .put(DURATION_KEY, duration)
        val extra = JSONObject()
            .put(URL_KEY, url)
            .put(ERROR_MSG_KEY, errorMsg)
        SdkMonitorReporter.monitorEvent(PRELOAD_RESULT_EVENT, category, metric, extra)
    }

    /**
     * Report a hit of preloaded data.
     * Type: PRELOAD_HIT_EVENT
     * Category: PLAYER_TYPE_KEY
     * Metric: SIZE_KEY
     * Extra: URL_KEY
     *
     * @param playerType player type
     * @param url data source url
     * @param size length of the data request from preload
     *
     */
    fun reportPreloadHit(playerType: String,
                         url:String?,
                         size: Long) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
        val metric = JSONObject()
            .put(SIZE_KEY, size)
        val extra = JSONObject()
            .put(URL_KEY, url)
        SdkMonitorReporter.monitorEvent(PRELOAD_HIT_EVENT, category, metric, extra)
    }

    /**
     * Report the status of the release of player.
     * Type: RELEASE_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportRelease(playerType: String,
                      dataType: Int,
                      extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(RELEASE_EVENT, category, null, extra)
    }

    /**
     * Report the status of the sei message of player.
     * Type: SEI_UPDATE_EVENT
     * Category: PLAYER_TYPE_KEY, DATA_TYPE_KEY
     * Metric: null
     * Extra: extra
     *
     * @param playerType player type
     * @param dataType data source type
     *
     */
    fun reportSeiUpdate(playerType: String,
                        dataType: Int,
                        extra: JSONObject? = null) {
        val category = JSONObject()
            .put(PLAYER_TYPE_KEY, playerType)
            .put(DATA_TYPE_KEY, dataType)
        SdkMonitorReporter.monitorEvent(SEI_UPDATE_EVENT, category, null, extra)
    }

    /**
     * Common event track.
     */
    fun reportEvent(event: String?, data: JSONObject?) {
        // If either argument is null, the event is dropped silently: nothing is logged or thrown.
        if (event != null && data != null) {
            SdkMonitorReporter.monitorCommonLog2(event, data)
        }
    }
}
