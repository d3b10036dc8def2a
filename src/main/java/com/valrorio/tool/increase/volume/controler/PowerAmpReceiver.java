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
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        String string = bundle.getString("com.maxmpz.audioplayer.source");
        // Broadcasts whose source is not PowerAmp itself return null, so callers must handle a
        // null result.
        if (string == null || !string.equals("com.maxmpz.audioplayer")) {
            return null;
        }
        boolean z = bundle.getBoolean("playing");
        String string2 = bundle.getString("artist");
        String string3 = bundle.getString("track");
        long j = bundle.getLong("albumId");
        // If both artist and title are missing, the previous track is kept.
        if (string2 != null || string3 != null) {
            track = new TrackInfo(string3, string2, j);
        }
        // Unlike some receivers, this resets only when playing and the controller count is 0.
        if (z && PlayerController.getInstance(this.context).getCount() == 0) {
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
