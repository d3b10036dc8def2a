/*
 * Turns this player's broadcasts into PlaybackInfo. Metadata broadcasts replace the track, and
 * play-state broadcasts update a remembered flag. Every call reports the current track and flag
 * together under the default app name.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.TrackInfo;
import com.BaseMusicReceiver;

public class AmazonReceiver extends BaseMusicReceiver {
    /**
     * This is static, so one play state is shared by all instances. A metadata broadcast reports
     * whatever state the last play-state broadcast left here.
     */
    private static boolean isPlaying = false;

    public AmazonReceiver() {
        super("com.amazon.mp3", "Amazon Music");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        if ("com.amazon.mp3.metachanged".equals(action)) {
            track = new TrackInfo(extras.getString("com.amazon.mp3.track"), extras.getString("com.amazon.mp3.artist"), extras.getLong("com.amazon.mp3.albumId"));
        } else if ("com.amazon.mp3.playstatechanged".equals(action)) {
            // Any previous_playstate value other than 3 counts as playing, and that includes a
            // missing extra, which reads as 0.
            isPlaying = extras.getInt("com.amazon.mp3.previous_playstate") != 3;
        }
        return new PlaybackInfo(track, isPlaying, this.defaultAppName);
    }
}
