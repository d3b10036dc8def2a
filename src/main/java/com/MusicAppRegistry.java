/*
 * One process-wide instance holds a public, mutable list of entries, and callers add and remove
 * entries directly on that list.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that show what the music players report. PlayerController hands its state to
 * each entry in turn.
 */
public final class MusicAppRegistry {
    private static final MusicAppRegistry instance = new MusicAppRegistry();

    public final List<Entry> entries = new ArrayList<>();

    public static MusicAppRegistry getInstance() {
        return instance;
    }

    public interface Entry {
        void onPlaybackChanged(PlaybackInfo info);
    }
}
