/*
 * Converts this player's broadcast into PlaybackInfo. When playing, it resets the shared
 * PlayerController and calls getCount and refresh once per non-null MusicAppRegistry entry.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.PlayerController;
import com.TrackInfo;
import com.BaseMusicReceiver;
import com.MusicAppRegistry;

public class JrtStudioReceiver extends BaseMusicReceiver {
    public JrtStudioReceiver() {
        super("com.jrtstudio.music", "Player Blue Note");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        // getBoolean returns false when the extra is missing, so an incomplete broadcast reads as
        // paused.
        boolean isPlaying = extras.getBoolean("playing");
        String artist = extras.getString("artist");
        String title = extras.getString("track");
        // This player sends the album id under "albumID", with a capital ID, unlike the "albumId"
        // key the other receivers read. A missing key yields 0.
        long albumId = extras.getLong("albumID");
        if (!(artist == null && title == null)) {
            track = new TrackInfo(title, artist, albumId);
        }
        // The controller refresh runs on every playing broadcast, with no check on the
        // controller's count.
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
