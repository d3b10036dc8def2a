/*
 * Builds PlaybackInfo for this player's package, which is the same package string that
 * SEMCReceiver uses. The play state is chosen from the broadcast action, and the track is read
 * from upper-case extras. When playing and the controller's getCount is 0, it resets the shared
 * PlayerController and calls getCount and refresh once per non-null registry entry.
 */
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
    public final PlaybackInfo parseState(String action, Bundle extras) {
        boolean isPlaying;
        // Play state comes from the action, not the extras. action must be non-null, and unknown
        // actions report not playing.
        if (action.equals("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED")) {
            isPlaying = true;
        } else if (action.equals("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED") || action.equals("com.sonyericsson.music.TRACK_COMPLETED")) {
            isPlaying = false;
        } else if (action.equals("com.sonyericsson.music.playbackcontrol.ACTION_SKIPPED")) {
            // A skip does not say whether playback goes on, so it reuses the controller's last
            // known playing flag. If the controller has no PlaybackInfo yet, the skip reports not
            // playing.
            PlaybackInfo playbackInfo = PlayerController.getInstance(this.context).getPlaybackInfo();
            isPlaying = playbackInfo != null ? playbackInfo.playing : false;
        } else {
            isPlaying = false;
        }
        String artist = extras.getString("ARTIST_NAME");
        String title = extras.getString("TRACK_NAME");
        // The album id arrives as an int and is widened to long. A missing ALBUM_ID reads as 0.
        long albumId = extras.getInt("ALBUM_ID");
        // A broadcast with neither a track name nor an artist name keeps the previously stored
        // track.
        if (!(artist == null && title == null)) {
            track = new TrackInfo(title, artist, albumId);
        }
        // This refreshes only when the controller's getCount is 0. With a count of 2, for example,
        // the whole block is skipped.
        if (isPlaying && PlayerController.getInstance(this.context).getCount() == 0) {
            PlayerController controller = PlayerController.getInstance(this.context);
            controller.reset();
            for (MusicAppRegistry.Entry entry : MusicAppRegistry.getInstance().entries) {
                if (entry != null) {
                    controller.getCount();
                    controller.refresh();
                }
            }
        }
        return new PlaybackInfo(track, isPlaying, this.defaultAppName);
	}
}
