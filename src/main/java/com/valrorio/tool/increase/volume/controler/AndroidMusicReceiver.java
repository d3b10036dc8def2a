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
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        boolean z = false;
        String string = bundle.getString("android.media.extra.PACKAGE_NAME");
        // Only broadcasts from com.meizu.media.music use the int "playstate", where 3 means
        // playing. All others use the boolean "playing".
        if (string == null || !string.equals("com.meizu.media.music")) {
            z = bundle.getBoolean("playing");
        } else if (bundle.getInt("playstate") == 3) {
            z = true;
        }
        String string2 = bundle.getString("artist");
        String string3 = bundle.getString("track");
        String string4 = bundle.getString("app");
        long j = bundle.getLong("albumId");
        // If both artist and title are missing, the previous track is kept.
        if (!(string2 == null && string3 == null)) {
            track = new TrackInfo(string3, string2, j);
        }
        // Without an "app" extra, the receiver's default name is reported.
        if (string4 == null) {
            string4 = this.defaultAppName;
        }
        return new PlaybackInfo(track, z, string4);
    }
}
