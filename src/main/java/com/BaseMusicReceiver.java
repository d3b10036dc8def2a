/*
 * Each broadcast's extras go through parseState, which a subclass can override for its player's
 * keys. A non-null result is pushed to the shared PlayerController. The last parsed track is kept
 * in a field, so a broadcast without track data still reports it.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives a music player's broadcasts, reads them with parseState and hands the result to the
 * PlayerController. A null result changes nothing.
 */
public class BaseMusicReceiver extends BroadcastReceiver {
    /**
     * Set on every onReceive, so a subclass's parseState can use the receiving context.
     */
    protected Context context;
    protected TrackInfo track;
    protected final String defaultAppName;

    /**
     * The package only documents which player the subclass listens to; the manifest's intent
     * filter selects its broadcasts.
     */
    public BaseMusicReceiver(String packageName, String appName) {
        this.defaultAppName = appName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle extras = intent.getExtras();
        // A broadcast without extras is read as an empty Bundle, so parseState never sees null and
        // every key falls back to its default.
        PlaybackInfo info = parseState(intent.getAction(), extras != null ? extras : new Bundle());
        if (info != null) {
            PlayerController.getInstance(context).update(info);
        }
    }

    /**
     * The common extras: "artist", "track", "albumId" and "playing". Without artist and title
     * the previous track is kept.
     */
    public PlaybackInfo parseState(String action, Bundle extras) {
        String artist = extras.getString("artist");
        String title = extras.getString("track");
        if (artist != null || title != null) {
            // Either artist or title is enough to build a track; the missing one stays null, and a
            // missing albumId reads as 0.
            track = new TrackInfo(title, artist, extras.getLong("albumId"));
        }
        // A missing playing extra reads as false; until a track arrives, track is null.
        return new PlaybackInfo(track, extras.getBoolean("playing"), defaultAppName);
    }
}
