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
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        // A missing extra counts as not playing.
        boolean z = bundle.getBoolean("isPlaying", false);
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        String string3 = bundle.getString("app");
        long j = bundle.getLong("albumId");
        // If both artist and title are missing, the previous track is kept.
        if (!(string == null && string2 == null)) {
            track = new TrackInfo(string2, string, j);
        }
        // Without an "app" extra, the receiver's default name is reported.
        if (string3 == null) {
            string3 = this.defaultAppName;
        }
        return new PlaybackInfo(track, z, string3);
    }
}
