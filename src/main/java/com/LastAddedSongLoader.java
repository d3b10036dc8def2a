/*
 * Reads the library newest first whatever the stored sort order is; unlike getAllSongs, it leaves
 * SongStore untouched.
 */
package com;

import android.content.Context;

import java.util.List;

public class LastAddedSongLoader {
    /** The library, newest first by date added. */
    public static List<Song> loadSongs(Context context) {
        return NormalSongLoader.query(context, null, null, "date_added DESC");
    }
}
