package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.PlayerController;
import com.TrackInfo;
import com.BaseMusicReceiver;
import com.MusicAppRegistry;

public class SpotifyReceiver extends BaseMusicReceiver {
    /**
     * Static because metadata and play state arrive in separate actions. Each broadcast reports
     * the last value of the other.
     */
    private static boolean isPlaying = false;

    public SpotifyReceiver() {
        super("com.spotify.music", "Spotify Player");
    }

    @Override
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        if ("com.spotify.music.metadatachanged".equals(str)) {
            String string = bundle.getString("artist");
            String string2 = bundle.getString("track");
            if (!(string == null && string2 == null)) {
                // Album id is always 0 for tracks from this receiver.
                track = new TrackInfo(string2, string, 0L);
            }
        }
        if ("com.spotify.music.playbackstatechanged".equals(str)) {
            isPlaying = bundle.getBoolean("playing");
        }
        // Runs on every action, including metadata changes, while the last known state is playing.
        if (isPlaying) {
            PlayerController instance = PlayerController.getInstance(this.context);
            instance.reset();
            for (MusicAppRegistry.Entry entry : MusicAppRegistry.getInstance().entries) {
                if (entry != null) {
                    instance.getCount();
                    instance.refresh();
                }
            }
        }
        return new PlaybackInfo(track, isPlaying, this.defaultAppName);
    }
}
