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
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        // A missing extra counts as not playing.
        boolean z = bundle.getBoolean("isplaying", false);
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        long j = bundle.getLong("albumId");
        // The previous track is kept unless artist or title is present. A missing albumId reads as
        // 0.
        if (!(string == null && string2 == null)) {
            track = new TrackInfo(string2, string, j);
        }
        // Only while playing: the controller is reset, then refreshed once per non-null registry
        // entry.
        if (z) {
            PlayerController instance = PlayerController.getInstance(this.context);
            instance.reset();
            for (MusicAppRegistry.Entry entry : MusicAppRegistry.getInstance().entries) {
                if (entry != null) {
                    instance.getCount();
                    instance.refresh();
                }
            }
        }
        return new PlaybackInfo(track, z, this.defaultAppName);
    }
}
