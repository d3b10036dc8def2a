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
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        // A missing extra counts as not playing.
        boolean z = bundle.getBoolean("isPlaying", false);
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        long j = bundle.getLong("albumId");
        // If both artist and title are missing, the previous track is kept.
        if (!(string == null && string2 == null)) {
            track = new TrackInfo(string2, string, j);
        }
        return new PlaybackInfo(track, z, this.defaultAppName);
    }
}
