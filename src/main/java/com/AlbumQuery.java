/*
 * Builds albums from a full library read through NormalSongLoader.getAllSongs, which also refills
 * SongStore on every call.
 */
package com;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library grouped by album id.
 */
public class AlbumQuery {
    public static List<Album> loadAlbums(Context context) {
        // The LinkedHashMap keeps albums in the order their first song appears, so album order
        // follows the stored song sort order; songs with a null album id share one album.
        Map<String, Album> albums = new LinkedHashMap<>();
        for (Song song : NormalSongLoader.getAllSongs(context)) {
            Album album = albums.get(song.albumId);
            if (album == null) {
                albums.put(song.albumId, album = new Album());
            }
            album.songs.add(song);
        }
        return new ArrayList<>(albums.values());
    }

    /** The album with this id; its song list is empty when no song has the id. */
    public static Album query(Context context, String albumId) {
        Album album = new Album();
        // Scans the whole library; TextUtils.equals treats two nulls as equal, so a null id
        // matches songs whose album id is null.
        for (Song song : NormalSongLoader.getAllSongs(context)) {
            if (TextUtils.equals(song.albumId, albumId)) {
                album.songs.add(song);
            }
        }
        return album;
    }
}
