/*
 * Every method reads the whole JSON list from default shared preferences, changes it in memory and
 * writes it all back through save. The stored string is the only state, and each call parses it
 * again. getPlaylists also repairs storage by adding a missing favorites playlist, which the
 * favorite methods rely on.
 */
package com;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The playlists, kept as JSON in SharedPreferences under "playlist"; favorites always come first.
 */
public class PlaylistRepository {

    /** A fresh, mutable list of the stored playlists; favorites is created when missing. */
    public static List<Playlist> getPlaylists(Context context) {
        List<Playlist> playlists = new ArrayList<>();
        try {
            // An absent key reads as "[]", which gives no stored playlists before favorites is
            // added.
            JSONArray array = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context).getString("playlist", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // getString and getJSONArray throw when "id" or "songs" is missing, which ends as
                // IllegalStateException; song fields use opt getters, so a missing one reads as ""
                // or 0.
                Playlist playlist = new Playlist(json.getString("id"));
                playlist.name = json.optString("name");
                JSONArray songs = json.getJSONArray("songs");
                for (int j = 0; j < songs.length(); j++) {
                    JSONObject s = songs.getJSONObject(j);
                    playlist.songs.add(new Song(s.optString("id"), s.optString("title"), s.optLong("trackNumber"), s.optLong("year"),
                            s.optLong("duration"), s.optString("data"), s.optLong("dateModified"), s.optString("albumId"),
                            s.optString("albumName"), s.optString("artistId"), s.optString("artistName")));
                }
                playlists.add(playlist);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // contains goes by Playlist.equals. A missing favorites is put at index 0 and saved at
        // once; a present one keeps its stored position.
        Playlist favorites = Playlist.favoritesPlaylist(context);
        if (!playlists.contains(favorites)) {
            playlists.add(0, favorites);
            save(context, "playlist", playlists);
        }
        return playlists;
    }

    /** The playlist with this id, or null. */
    public static Playlist getPlaylist(Context context, String id) {
        for (Playlist playlist : getPlaylists(context)) {
            if (playlist.id.equals(id)) {
                return playlist;
            }
        }
        return null;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null name or song field is left out
     * and reads back as "". apply() updates memory at once and writes to disk in the background.
     */
    public static void save(Context context, String key, List<Playlist> playlists) {
        JSONArray array = new JSONArray();
        try {
            for (Playlist playlist : playlists) {
                JSONArray songs = new JSONArray();
                for (Song s : playlist.songs) {
                    songs.put(new JSONObject().put("id", s.id).put("title", s.title).put("trackNumber", s.trackNumber)
                            .put("year", s.year).put("duration", s.duration).put("data", s.data).put("dateModified", s.dateModified)
                            .put("albumId", s.albumId).put("albumName", s.albumName).put("artistId", s.artistId)
                            .put("artistName", s.artistName));
                }
                array.put(new JSONObject().put("id", playlist.id).put("name", playlist.name).put("songs", songs));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, array.toString()).apply();
    }

    /** Stores this playlist in place of the stored one with its id. */
    public static void savePlaylist(Context context, Playlist playlist) {
        List<Playlist> playlists = getPlaylists(context);
        // A playlist not already stored is not added, and nothing is written.
        int index = playlists.indexOf(playlist);
        if (index != -1) {
            playlists.set(index, playlist);
            save(context, "playlist", playlists);
        }
    }

    /** Removes the song from every playlist. */
    public static void removeSong(Context context, Song song) {
        List<Playlist> playlists = getPlaylists(context);
        for (Playlist playlist : playlists) {
            // removeAll with a singleton drops every equal entry, not just the first; the list is
            // written even when nothing changed.
            playlist.songs.removeAll(Collections.singleton(song));
        }
        save(context, "playlist", playlists);
    }

    /** Adds the song to favorites, or removes it when it is there. */
    public static void toggleSongInPlaylist(Context context, Song song) {
        List<Playlist> playlists = getPlaylists(context);
        // getPlaylists has just ensured favorites is present by equals, so indexOf finds it.
        Playlist favorites = playlists.get(playlists.indexOf(Playlist.favoritesPlaylist(context)));
        // remove takes out only the first equal song; when none is there, the song goes at the
        // end.
        if (!favorites.songs.remove(song)) {
            favorites.songs.add(song);
        }
        save(context, "playlist", playlists);
    }

    public static boolean isFavorite(Context context, Song song) {
        // A null song gives false without touching storage.
        return song != null && getPlaylist(context, Playlist.favoritesPlaylist(context).id).songs.contains(song);
    }
}
