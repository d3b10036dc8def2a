/*
 * Reads a generic music broadcast into PlaybackInfo: the play flag, the artist, the title, the
 * album id and the app name. One specific sender package gets its own play-state rule.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.TrackInfo;
import com.BaseMusicReceiver;

public class AndroidMusicReceiver extends BaseMusicReceiver {
    public AndroidMusicReceiver() {
        super("com.android.music", "Android Music Player");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        boolean isPlaying = false;
        String packageName = extras.getString("android.media.extra.PACKAGE_NAME");
        // A missing package name falls into the first branch and uses the boolean playing extra.
        // The matched package counts as playing only when playstate is 3.
        if (packageName == null || !packageName.equals("com.meizu.media.music")) {
            isPlaying = extras.getBoolean("playing");
        } else if (extras.getInt("playstate") == 3) {
            isPlaying = true;
        }
        String artist = extras.getString("artist");
        String title = extras.getString("track");
        String appName = extras.getString("app");
        long albumId = extras.getLong("albumId");
        // The track is replaced only when the artist or the title is present. Otherwise the
        // inherited track from an earlier broadcast is reported again.
        if (!(artist == null && title == null)) {
            track = new TrackInfo(title, artist, albumId);
        }
        // An absent app extra falls back to the name passed to the base constructor.
        if (appName == null) {
            appName = this.defaultAppName;
        }
        return new PlaybackInfo(track, isPlaying, appName);
    }
}
