/*
 * Parses this player's broadcasts into PlaybackInfo, but only when the source extra names the
 * player's own package. When playing and the controller's getCount is 0, it resets the shared
 * PlayerController and calls getCount and refresh once per non-null registry entry.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.PlayerController;
import com.TrackInfo;
import com.BaseMusicReceiver;
import com.MusicAppRegistry;

public class PowerAmpReceiver extends BaseMusicReceiver {
    public PowerAmpReceiver() {
        super("com.maxmpz.audioplayer", "PowerAmp Player");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        String source = extras.getString("com.maxmpz.audioplayer.source");
        // A missing or different source makes this return null, so callers must handle a null
        // result rather than a "not playing" state.
        if (source == null || !source.equals("com.maxmpz.audioplayer")) {
            return null;
        }
        boolean isPlaying = extras.getBoolean("playing");
        String artist = extras.getString("artist");
        String title = extras.getString("track");
        long albumId = extras.getLong("albumId");
        // This is the same test as the other receivers use: the track is replaced if either field
        // is present, and otherwise kept.
        if (artist != null || title != null) {
            track = new TrackInfo(title, artist, albumId);
        }
        // The refresh runs only when getCount returns 0. A count of 1 or more skips it, unlike the
        // receivers that refresh on every playing broadcast.
        if (isPlaying && PlayerController.getInstance(this.context).getCount() == 0) {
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
