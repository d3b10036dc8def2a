/*
 * Holds a playlist as an id, a name and a mutable list of songs, where identity is the id alone.
 * isFavorite builds the favorites playlist fresh and compares by id. play queues the songs and
 * opens the player, or shows a toast when the list is empty.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import com.valrorio.tool.increase.volume.R;

import java.util.ArrayList;

public class Playlist {
    public String id;
    public String name;
    public ArrayList<Song> songs;

    public static Playlist EMPTY = new Playlist("-1", "EMPTY");

    private Playlist() {
        this.songs = new ArrayList<>();
    }

    public Playlist(String id) {
        this.songs = new ArrayList<>();
        this.id = id;
    }

    private Playlist(String id, String name) {
        this.songs = new ArrayList<>();
        this.id = id;
        this.name = name;
    }

    public static Playlist favoritesPlaylist(Context context) {
        return new Playlist("DefaultPlaylist", context.getString(R.string.favorite));
    }

    public static void play(PlayerActivity playerActivity, Playlist playlist) {
        if (!playlist.songs.isEmpty()) {
            ShowingQueue.setQueue(playlist.songs, null);
            playerActivity.showPlayer();
            return;
        }

        Toast.makeText(playerActivity, R.string.toast_nothing_to_play, Toast.LENGTH_SHORT).show();
    }

    public static boolean isFavorite(Context context, Playlist playlist) {
        return playlist != null && playlist.equals(favoritesPlaylist(context));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Playlist)) {
            return super.equals(obj);
        }
        Playlist playlist = (Playlist) obj;
        // Names are ignored, so any playlist with id DefaultPlaylist counts as the favorites one;
        // a null id on either side makes the result false.
        return playlist.id != null && playlist.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
