/*
 * Immutable carrier of detection settings; the numbers are stored as given and are never compared
 * with each other or checked for range.
 */
package com.melderio.cyvonex.engine.web.bean;

/** EventBus event: a page starts voice-activity detection; times in milliseconds. */
public class StartVad {
    private final long sensitivity;
    private final long duration;
    private final long maxDuration;
    /**
     * Format name passed through as a string; nothing here restricts its value.
     */
    private final String audioFormat;

    public StartVad(long sensitivity, long duration, long maxDuration, String audioFormat) {
        this.sensitivity = sensitivity;
        this.duration = duration;
        this.maxDuration = maxDuration;
        this.audioFormat = audioFormat;
    }

    public long getSensitivity() {
        return sensitivity;
    }

    public long getDuration() {
        return duration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public String getAudioFormat() {
        return audioFormat;
    }
}
