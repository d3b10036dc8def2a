/*
 * Maps this player's broadcast extras to PlaybackInfo: the isPlaying flag, artist, title and album
 * id, and the app name. A missing app name falls back to the default.
 */
package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.TrackInfo;
import com.BaseMusicReceiver;

public class HuaweiReceiver extends BaseMusicReceiver {
    public HuaweiReceiver() {
        super("com.android.mediacenter", "Huawei Music Player");
    }

    @Override
    public final PlaybackInfo parseState(String action, Bundle extras) {
        // An absent flag means not playing.
        boolean isPlaying = extras.getBoolean("isPlaying", false);
        String artist = extras.getString("artist");
        String title = extras.getString("track");
        String appName = extras.getString("app");
        long albumId = extras.getLong("albumId");
        // The track is kept from an earlier broadcast when both the artist and the title are null.
        if (!(artist == null && title == null)) {
            track = new TrackInfo(title, artist, albumId);
        }
        if (appName == null) {
            appName = this.defaultAppName;
        }
        return new PlaybackInfo(track, isPlaying, appName);
    }
}
