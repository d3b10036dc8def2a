/*
 * install clears the shared static rows and registers the provider with Robolectric, after which
 * tests call addSong to add rows and get the matching Song back. query copies rows into a
 * MatrixCursor column by column, and delete removes rows by file path; insert and update change
 * nothing. Because the rows and last-query fields are static, each test that uses them calls
 * install first.
 */
package com;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-only MediaStore ("media" authority): every query answers the added songs from a MatrixCursor
 * in the asked projection, in the order they were added; selection args keep the rows whose _id is
 * the first arg; delete removes the rows whose _data is the first arg. The last selection and sort
 * order are kept for the tests to read.
 */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Shared by all instances and tests; each row maps a column name to its value.
     */
    private static final List<Map<String, Object>> ROWS = new ArrayList<>();
    /**
     * Overwritten on every query; null when that query had no selection.
     */
    public static String lastSelection;
    public static String lastSortOrder;

    /** Registers a provider with no songs. */
    public static void install() {
        ROWS.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    /** Adds a music file with track id, year 2000 + id, duration id seconds, date modified and added id. */
    public static Song addSong(long id, String title, long albumId, String album, long artistId, String artist, String data) {
        Song song = new Song(String.valueOf(id), title, id, 2000 + id, id * 1000, data, id, String.valueOf(albumId), album,
                String.valueOf(artistId), artist);
        Map<String, Object> row = new HashMap<>();
        // Values line up by index with the names below: id 3 gives year 2003, duration 3000 and
        // is_music 1.
        Object[] values = {id, title, id, 2000 + id, id * 1000, data, id, id, albumId, album, artistId, artist, 1};
        String[] names = {"_id", "title", "track", "year", "duration", "_data", "date_modified", "date_added", "album_id", "album",
                "artist_id", "artist", "is_music"};
        for (int i = 0; i < names.length; i++) {
            row.put(names[i], values[i]);
        }
        ROWS.add(row);
        return song;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        lastSelection = selection;
        lastSortOrder = sortOrder;
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : ROWS) {
            // Only the first selection arg is compared, as a string against _id: arg "3" keeps the
            // row with _id 3 whatever the selection text says.
            if (selectionArgs == null || String.valueOf(row.get("_id")).equals(selectionArgs[0])) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the row map lacks becomes null in the cursor.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int size = ROWS.size();
        // Removes every row with that path, so duplicates all go, and the number removed is
        // returned.
        ROWS.removeIf(row -> row.get("_data").equals(selectionArgs[0]));
        return size - ROWS.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
