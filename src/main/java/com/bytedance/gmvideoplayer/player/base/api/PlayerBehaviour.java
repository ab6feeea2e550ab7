package com.bytedance.gmvideoplayer.player.base.api;

/**
 * FloatingPlayerManager pauses playback through this interface in dismissAll and calls forceDraw
 * after showing a view.
 */
public interface PlayerBehaviour {

    /**
     * Аспект рейшио, в котором будет отображаться видео.
     */
    AspectRatio getAspectRatio();

    /**
     * Across processes the mode travels as its ordinal, and getAspectRatio reads it back as an
     * int.
     */
    void setAspectRatio(AspectRatio mode);

    /**
     * Текущее значение уровня звука.
     */
    float getCurrentVolume();

    /**
     * Проигрывается ли сейчас видео.
     */
    boolean isPlaying();

    /**
     * Установка ссылки на файл.
     *
     * @param url - ссылка на файл
     * */
    void setUrl(String url);

    /**
     * Установка ссылки на файл с параметрами проигрывания.
     *
     * @param url - ссылка на файл
     * @param options - параметры проигрывания
     * */
    void setUrlWithOptions(String url, PlayOptions options);

    /**
     * По умолчанию ничего не делает.
     */
    default void applyDefaults() {
    }

    /**
     * Добавление PlayerEventListener, который будет получать все события от плеера
     */
    void addPlayerEventListener(PlayerEventListener listener);

    /**
     * Добавление PlayerStateListener, который будет получать  события об изменениях состояния плеера
     */
    void addPlayerStateListener(PlayerStateListener listener);

    /**
     * Принудительно перерисовывает текущий кадр
     * */
    void forceDraw();


    /**
     * Останавливает проигрывание файла.
     */
    void pause();

    /**
     * Запускает проигрывание файла
     */
    void play();

    /**
     * Уничтожает медиаобъект и все ресурсы, связанные с ним.
     */
    void release();

    /**
     * Удаляет ранее добавленный обработчик событий от плеера
     */
    void removePlayerEventListener(PlayerEventListener listener);

    /**
     * Удаляет ранее добавленный обработчик событий изменения состояния
     */
    void removePlayerStateListener(PlayerStateListener listener);

    /**
     * Устанавливает уровень звука
     */
    void setVolume(float volume);

    /**
     * Останавливает проигрывание файла.
     */
    void stop();

    /**
     * Sets how the video is fitted into its view; it is chosen through aspectRatio.
     */
    enum AspectRatio {
        /**
         * ICommonPlayerBehaviourWrapper sends these constants as ordinals: FitVertically is 0 and
         * Stretch is 4. Reordering or inserting constants changes what the other process reads.
         */
        FitVertically,
        FitHorizontally,
        FitInside,
        FitOutside,
        Stretch,
    }
}
