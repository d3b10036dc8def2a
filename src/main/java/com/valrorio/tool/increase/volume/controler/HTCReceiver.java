/*
 * Reads the play flag, artist, title and album id from this player's broadcast into PlaybackInfo.
 * Whenever the broadcast says playing, it also drives the shared PlayerController: reset first,
 * then getCount and refresh once for each non-null registry entry.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.PlayerController;
import com.TrackInfo;
import com.BaseMusicReceiver;
import com.MusicAppRegistry;

public class HTCReceiver extends BaseMusicReceiver {

    public HTCReceiver() {
        super("com.htc.music", "HTC Player");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        // A broadcast without isplaying counts as not playing.
        boolean isPlaying = extras.getBoolean("isplaying", false);
        String artist = extras.getString("artist");
        String title = extras.getString("track");
        long albumId = extras.getLong("albumId");
        // If both the artist and the title are missing, the previously stored track is kept.
        if (!(artist == null && title == null)) {
            track = new TrackInfo(title, artist, albumId);
        }
        // This runs on every playing broadcast. With an empty registry, only reset is called.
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
