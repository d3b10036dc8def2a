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
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        // A missing extra counts as not playing.
        boolean z = bundle.getBoolean("playing");
        String string = bundle.getString("artist");
        String string2 = bundle.getString("track");
        // Bundle keys are case-sensitive: this player sends "albumID", not "albumId".
        long j = bundle.getLong("albumID");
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
