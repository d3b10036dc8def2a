package com.valrorio.tool.increase.volume.controler;

import android.os.Bundle;

import com.PlaybackInfo;
import com.PlayerController;
import com.TrackInfo;
import com.BaseMusicReceiver;
import com.MusicAppRegistry;

public class WalkmanReceiver extends BaseMusicReceiver {

    public WalkmanReceiver() {
    	super("com.sonyericsson.music", "Walkman Sony Player");
	}
    
    @Override
    public final PlaybackInfo parseState(String str, Bundle bundle) {
        boolean z;
        // Play state comes from the action, not the extras. str must be non-null, and unknown
        // actions report not playing.
        if (str.equals("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED")) {
            z = true;
        } else if (str.equals("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED") || str.equals("com.sonyericsson.music.TRACK_COMPLETED")) {
            z = false;
        } else if (str.equals("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")) {
            // A skip keeps the controller's current play state, or false when it has none.
            PlaybackInfo playbackInfo = PlayerController.getInstance(this.context).getPlaybackInfo();
            z = playbackInfo != null ? playbackInfo.playing : false;
        } else {
            z = false;
        }
        String string = bundle.getString("ARTIST_NAME");
        String string2 = bundle.getString("TRACK_NAME");
        // Read as an int and widened to long; a missing extra gives 0.
        long j = bundle.getInt("ALBUM_ID");
        if (!(string == null && string2 == null)) {
            track = new TrackInfo(string2, string, j);
        }
        // Resets only when playing and the controller count is 0.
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
