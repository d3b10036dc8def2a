/*
 * Checks PlaylistRepository against the stored playlists. The favorites playlist always comes
 * first, a saved user playlist loads back by id, savePlaylist replaces the playlist with the same
 * id, toggling moves a song in and out of favorites, and removeSong takes it out of every
 * playlist. Each test starts from fresh app storage, where only favorites exists.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The two songs differ only in id, title and path.
     */
    private final Song song = new Song("7", "Seven", 1, 2001, 3000, "/m/7.mp3", 4, "5", "Album", "6", "Artist");
    private final Song other = new Song("8", "Eight", 1, 2001, 3000, "/m/8.mp3", 4, "5", "Album", "6", "Artist");

    /**
     * Appends playlist "p1" to the current list and saves the whole list under "playlist". That
     * key must be the one getPlaylists reads, as the reload in the first test shows.
     */
    private Playlist mine(Song... songs) {
        List<Playlist> playlists = PlaylistRepository.getPlaylists(context);
        Playlist mine = new Playlist("p1");
        mine.name = "Mine";
        for (Song s : songs) mine.songs.add(s);
        playlists.add(mine);
        PlaylistRepository.save(context, "playlist", playlists);
        return mine;
    }

    @Test
    public void favoritesComeFirstAndSavedPlaylistsLoadBack() {
        List<Playlist> playlists = PlaylistRepository.getPlaylists(context);
        assertEquals(1, playlists.size());
        assertTrue(Playlist.isFavorite(context, playlists.get(0)));

        mine(song);
        playlists = PlaylistRepository.getPlaylists(context);
        assertTrue(Playlist.isFavorite(context, playlists.get(0)));
        Playlist loaded = PlaylistRepository.getPlaylist(context, "p1");
        assertEquals("Mine", loaded.name);
        assertEquals(song.toString(), loaded.songs.get(0).toString());
        // An id that was never saved gives null.
        assertNull(PlaylistRepository.getPlaylist(context, "p2"));

        playlists.remove(1); // a copy: nothing stored changes
        loaded.name = "Renamed";
        // The stored playlist whose id matches is replaced, so position 1 now holds the renamed
        // one, even though the returned list had that entry removed.
        PlaylistRepository.savePlaylist(context, loaded);
        assertEquals("Renamed", PlaylistRepository.getPlaylists(context).get(1).name);
    }

    @Test
    public void toggleMovesASongInAndOutOfFavorites() {
        // A null song is simply not a favorite.
        assertFalse(PlaylistRepository.isFavorite(context, null));
        assertFalse(PlaylistRepository.isFavorite(context, song));
        // Toggling adds the song to favorites when it is absent and removes it when it is present.
        PlaylistRepository.toggleSongInPlaylist(context, song);
        assertTrue(PlaylistRepository.isFavorite(context, song));
        PlaylistRepository.toggleSongInPlaylist(context, song);
        assertFalse(PlaylistRepository.isFavorite(context, song));
    }

    @Test
    public void removeSongTakesItOutOfEveryPlaylist() {
        PlaylistRepository.toggleSongInPlaylist(context, song);
        // Favorites holds song, and p1 holds song twice with other between them. removeSong drops
        // every occurrence, so p1 goes from 3 songs to 1.
        mine(song, other, song);
        PlaylistRepository.removeSong(context, song);
        assertFalse(PlaylistRepository.isFavorite(context, song));
        assertEquals(1, PlaylistRepository.getPlaylist(context, "p1").songs.size());
        assertEquals(other, PlaylistRepository.getPlaylist(context, "p1").songs.get(0));
    }
}
