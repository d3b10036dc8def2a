/*
 * recordPlay increments a per-song count and stamps the time under two keys in one preferences
 * file, count_ plus the song id and time_ plus the song id. Both getters share playedSongs, which
 * keeps the library songs that have a key with the given prefix and sorts them by that key's
 * value, highest first.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Play history (per song id: play count and last played time), kept in SharedPreferences.
 */
public class MostPlayedSongLoader {

    /** Called by the player each time a song starts. */
    public static void recordPlay(Context context, Song song) {
        SharedPreferences history = history(context);
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory map at
        // once, so the next read sees this count.
        history.edit()
                .putInt("count_" + song.id, history.getInt("count_" + song.id, 0) + 1)
                .putLong("time_" + song.id, System.currentTimeMillis())
                .apply();
    }

    /** Played songs still in the library, most played first. */
    public static List<Song> getMostPlayedSongs(Context context) {
        return playedSongs(context, "count_");
    }

    /** Played songs still in the library, last played first. */
    public static List<Song> getRecentlyPlayedSongs(Context context) {
        return playedSongs(context, "time_");
    }

    /**
     * Comparing b before a gives descending order. With counts of 3 for a and 5 for b the compare
     * is positive, so b comes first. Equal values keep library order because Collections.sort is
     * stable.
     */
    private static List<Song> playedSongs(Context context, String key) {
        Map<String, ?> history = history(context).getAll();
        List<Song> songs = new ArrayList<>();
        // Iterating the library rather than the history drops songs deleted since they were
        // played; this call also refills SongStore.
        for (Song song : NormalSongLoader.getAllSongs(context)) {
            if (history.containsKey(key + song.id)) {
                songs.add(song);
            }
        }
        // count_ holds ints and time_ longs; both compare as numbers.
        Collections.sort(songs, (a, b) -> Long.compare(
                ((Number) history.get(key + b.id)).longValue(),
                ((Number) history.get(key + a.id)).longValue()));
        return songs;
    }

    private static SharedPreferences history(Context context) {
        // MODE_PRIVATE keeps the file to this app; it holds only history keys, so getAll returns
        // just play history.
        return context.getSharedPreferences("play_history", Context.MODE_PRIVATE);
    }
}
