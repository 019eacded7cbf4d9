/*
 * The kinds of command an AudioEventParams can carry.
 */
package com.melderio.cyvonex.engine.web.bean

enum class AudioEvent(){
    SET_MEDIA_URL,
    PLAY,
    PAUSE,
    CANCEL,
    SET_RATE,
    SET_VOLUME,
    SLIDE,
}
