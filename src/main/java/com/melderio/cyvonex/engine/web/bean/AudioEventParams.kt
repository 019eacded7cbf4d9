/*
 * Carries one audio command: the type is fixed at construction, and the other fields are mutable
 * with defaults of autoPlay on, normal rate and volume, and zero progress.
 */
package com.melderio.cyvonex.engine.web.bean

class AudioEventParams(val type:AudioEvent) {
    var mediaUrl:String?=null
    var autoPlay:Boolean = true
    var rate: Float = 1.0f
    var volume: Float = 1.0f
    var progress = 0L

    override fun toString(): String {
        return "AudioEventParams(type=$type, mediaUrl=$mediaUrl, autoPlay=$autoPlay, rate=$rate, volume=$volume, progress=$progress)"
    }

}
