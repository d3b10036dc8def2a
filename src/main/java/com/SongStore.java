/*
 * Static holder filled lazily; getSongs returns the same list object each time, so removeSongs
 * changes it for every caller.
 */
package com;

import com.valrorio.tool.increase.volume.VBApp;

import java.util.List;

/**
 * The library kept in memory, filled by NormalSongLoader.getAllSongs.
 */
public class SongStore {
    static List<Song> songs;

    public static List<Song> getSongs() {
        if (songs == null) {
            NormalSongLoader.getAllSongs(VBApp.getInstance());
        }
        return songs;
    }

    public static void removeSongs(List<Song> removed) {
        getSongs().removeAll(removed);
    }
}
