/*
 * Reads the isPlaying flag, artist, title and album id from this player's broadcast and returns
 * them as PlaybackInfo under the default app name.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.TrackInfo;
import com.BaseMusicReceiver;

public class RdioMusicReceiver extends BaseMusicReceiver {
    public RdioMusicReceiver() {
        super("com.rdio.android", "Rdio Player");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        // A missing isPlaying extra counts as not playing.
        boolean isPlaying = extras.getBoolean("isPlaying", false);
        String artist = extras.getString("artist");
        String title = extras.getString("track");
        long albumId = extras.getLong("albumId");
        // If both the artist and the title are null, the last stored track is reported again.
        if (!(artist == null && title == null)) {
            track = new TrackInfo(title, artist, albumId);
        }
        return new PlaybackInfo(track, isPlaying, this.defaultAppName);
    }
}
