/*
 * Every read is one ContentResolver query on the external audio table, limited to music rows.
 * getAllSongs, getSong and the package-level query used by LastAddedSongLoader all go through
 * query. The song sort order is kept in the default shared preferences.
 */
package com;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the music files of the MediaStore audio table into Songs.
 */
public class NormalSongLoader {
    /**
     * Order matters: query reads columns by index, from 0 for _id through 10 for artist, into the
     * Song constructor.
     */
    private static final String[] COLUMNS = {"_id", "title", "track", "year", "duration", "_data", "date_modified", "album_id", "album", "artist_id", "artist"};

    /** All songs in the stored sort order; they also refill SongStore. */
    public static List<Song> getAllSongs(Context context) {
        List<Song> songs = query(context, null, null, getSortOrder(context));
        // SongStore gets a copy, so callers who edit the returned list leave SongStore as it was.
        SongStore.songs = new ArrayList<>(songs);
        return songs;
    }

    /** The song with this MediaStore id, or null. */
    public static Song getSong(Context context, String id) {
        // The id is bound as an argument, not written into the SQL, and query joins the clause to
        // the music filter with AND.
        List<Song> songs = query(context, "_id=?", new String[]{id}, null);
        return songs.isEmpty() ? null : songs.get(0);
    }

    /** One of the clauses SongFragment stores: "date_added DESC" (default), "title COLLATE NOCASE ASC", "artist COLLATE NOCASE ASC". */
    public static String getSortOrder(Context context) {
        // The stored string is passed to the query as its ORDER BY clause.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("song_sort_order", "date_added DESC");
    }

    public static void setSortOrder(Context context, String sortOrder) {
        // apply writes in the background, but the in-memory value changes at once, so the next
        // getAllSongs sorts by it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("song_sort_order", sortOrder).apply();
    }

    static List<Song> query(Context context, String selection, String[] selectionArgs, String sortOrder) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                "is_music!=0" + (selection == null ? "" : " AND " + selection), selectionArgs, sortOrder);
        if (cursor == null) {
            // A null cursor yields an empty list, not an exception.
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getLong(4),
                        cursor.getString(5), cursor.getLong(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return songs;
    }
}
