/*
 * A lazily created singleton holding the last PlaybackInfo and a cursor, count, into
 * MusicAppRegistry's entries.
 */
package com;

import android.content.Context;

import java.util.List;

/**
 * Keeps what the music players last reported and hands it to the MusicAppRegistry entries. A
 * round starts with reset(); each refresh() serves the next entry and getCount() tells how many
 * were served.
 */
public final class PlayerController {
    private static PlayerController instance;
    private PlaybackInfo playbackInfo;
    private int count;

    /**
     * One controller per process; it needs nothing from the context.
     */
    public static synchronized PlayerController getInstance(Context context) {
        // Synchronized so two threads cannot each create an instance; the context is unused.
        if (instance == null) {
            instance = new PlayerController();
        }
        return instance;
    }

    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        count = 0;
    }

    public void refresh() {
        List<MusicAppRegistry.Entry> entries = MusicAppRegistry.getInstance().entries;
        if (count < entries.size()) {
            // count advances even when no info is stored yet, so that entry is skipped for this
            // round; past the last entry, nothing happens.
            MusicAppRegistry.Entry entry = entries.get(count++);
            if (playbackInfo != null) {
                entry.onPlaybackChanged(playbackInfo);
            }
        }
    }

    /**
     * Keeps the new state and serves every entry with it.
     */
    public void update(PlaybackInfo info) {
        playbackInfo = info;
        reset();
        // With three entries, reset sets count to 0, three refresh calls serve entries 0, 1 and 2,
        // and count 3 ends the loop.
        while (count < MusicAppRegistry.getInstance().entries.size()) {
            refresh();
        }
    }
}
