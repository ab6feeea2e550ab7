package com.bytedance.gmvideoplayer.player.base.api

/**
 * FloatingPlayerManager pauses playback through this interface in dismissAll and calls forceDraw
 * after showing a view.
 */
interface PlayerBehaviour {

    /**
     * Аспект рейшио, в котором будет отображаться видео.
     */

    var aspectRatio: AspectRatio

    /**
     * Текущее значение уровня звука.
     */
    val currentVolume: Float

    /**
     * Проигрывается ли сейчас видео.
     */
    val isPlaying: Boolean

    /**
     * Установка ссылки на файл.
     *
     * @param url - ссылка на файл
     * */
    fun setUrl(url: String)

    /**
     * Установка ссылки на файл с параметрами проигрывания.
     *
     * @param url - ссылка на файл
     * @param options - параметры проигрывания
     * */
    fun setUrlWithOptions(url: String, options: PlayOptions)

    /**
     * По умолчанию ничего не делает.
     */
    fun applyDefaults() {
    }

    /**
     * Добавление PlayerEventListener, который будет получать все события от плеера
     */
    fun addPlayerEventListener(listener: PlayerEventListener)

    /**
     * Добавление PlayerStateListener, который будет получать  события об изменениях состояния плеера
     */
    fun addPlayerStateListener(listener: PlayerStateListener)

    /**
     * Принудительно перерисовывает текущий кадр
     * */
    fun forceDraw()


    /**
     * Останавливает проигрывание файла.
     */
    fun pause()

    /**
     * Запускает проигрывание файла
     */
    fun play()

    /**
     * Уничтожает медиаобъект и все ресурсы, связанные с ним.
     */
    fun release()

    /**
     * Удаляет ранее добавленный обработчик событий от плеера
     */
    fun removePlayerEventListener(listener: PlayerEventListener)

    /**
     * Удаляет ранее добавленный обработчик событий изменения состояния
     */
    fun removePlayerStateListener(listener: PlayerStateListener)

    /**
     * Устанавливает уровень звука
     */
    fun setVolume(volume: Float)

    /**
     * Останавливает проигрывание файла.
     */
    fun stop()

    /**
     * Sets how the video is fitted into its view; it is chosen through aspectRatio.
     */
    enum class AspectRatio {
        FitVertically,
        FitHorizontally,
        FitInside,
        FitOutside,
        Stretch,
    }
}
