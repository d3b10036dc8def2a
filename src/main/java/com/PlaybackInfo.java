/*
 * Immutable value that PlayerController stores and passes to every MusicAppRegistry entry.
 */
package com;

/**
 * What a music player's broadcast said: its track, whether it plays and the player's name.
 */
public final class PlaybackInfo {
    public final TrackInfo track;
    public final boolean playing;
    public final String appName;

    public PlaybackInfo(TrackInfo track, boolean playing, String appName) {
        this.track = track;
        this.playing = playing;
        this.appName = appName;
    }
}
