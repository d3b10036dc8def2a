/*
 * Builds artists from a full library read through NormalSongLoader.getAllSongs, which also refills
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
 * The library grouped by artist id.
 */
public class ArtistQuery {
    public static List<Artist> loadArtists(Context context) {
        // The LinkedHashMap gives first-appearance order, which follows the stored sort order;
        // songs with a null artist id share one Artist.
        Map<String, Artist> artists = new LinkedHashMap<>();
        for (Song song : NormalSongLoader.getAllSongs(context)) {
            Artist artist = artists.get(song.artistId);
            if (artist == null) {
                artists.put(song.artistId, artist = new Artist());
            }
            artist.getSongs().add(song);
        }
        return new ArrayList<>(artists.values());
    }

    /** The artist with this id; its song list is empty when no song has the id. */
    public static Artist query(Context context, String artistId) {
        Artist artist = new Artist();
        // Scans the whole library; TextUtils.equals lets a null id match songs whose artist id is
        // null.
        for (Song song : NormalSongLoader.getAllSongs(context)) {
            if (TextUtils.equals(song.artistId, artistId)) {
                artist.getSongs().add(song);
            }
        }
        return artist;
    }
}
