/*
 * Combines two kinds of broadcast into one PlaybackInfo. Metadata broadcasts set the track, and
 * play-state broadcasts set a static flag. While that flag is true, every broadcast of either kind
 * resets the shared PlayerController and calls getCount and refresh once per non-null registry
 * entry.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.PlayerController;
import com.TrackInfo;
import com.BaseMusicReceiver;
import com.MusicAppRegistry;

public class SpotifyReceiver extends BaseMusicReceiver {
    /**
     * This is static, so the last reported play state outlives single broadcasts and is shared by
     * all instances. Metadata broadcasts reuse it.
     */
    private static boolean isPlaying = false;

    public SpotifyReceiver() {
        super("com.spotify.music", "Spotify Player");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        if ("com.spotify.music.metadatachanged".equals(action)) {
            String artist = extras.getString("artist");
            String title = extras.getString("track");
            if (!(artist == null && title == null)) {
                // These broadcasts carry no album id here, so the track always gets 0.
                track = new TrackInfo(title, artist, 0L);
            }
        }
        // This is a separate check, not else-if. An action that matches neither branch leaves both
        // the track and the flag unchanged.
        if ("com.spotify.music.playbackstatechanged".equals(action)) {
            isPlaying = extras.getBoolean("playing");
        }
        // The refresh uses the remembered flag, so a metadata broadcast during playback triggers
        // it too.
        if (isPlaying) {
            PlayerController controller = PlayerController.getInstance(this.context);
            controller.reset();
            for (MusicAppRegistry.Entry entry : MusicAppRegistry.getInstance().entries) {
                if (entry != null) {
                    controller.getCount();
                    controller.refresh();
                }
            }
        }
        return new PlaybackInfo(track, isPlaying, this.defaultAppName);
    }
}
