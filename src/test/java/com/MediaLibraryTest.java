/*
 * Installs a three-song fake MediaStore and checks the readers built on it. It checks that the
 * song lists come back in the stored sort order and with the selection the loader sent, that a
 * single id can be looked up, that the results are empty when no provider is installed, and that
 * the same songs group into albums, artists and folders, including removal from those groups.
 */
package com;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NormalSongLoader, LastAddedSongLoader, AlbumQuery, ArtistQuery, FolderStore and SongStore over one MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Song a, b, c;

    /**
     * a and b share album 10 and folder /music/x, while a and c share artist 20. Each grouping
     * therefore splits into a group of two and a group of one, but with different members.
     */
    private void library() {
        FakeMediaProvider.install();
        a = FakeMediaProvider.addSong(1, "Alpha", 10, "First", 20, "Ann", "/music/x/a.mp3");
        b = FakeMediaProvider.addSong(2, "Beta", 10, "First", 21, "Bob", "/music/x/b.mp3");
        c = FakeMediaProvider.addSong(3, "Gamma", 11, "Second", 20, "Ann", "/music/y/c.mp3");
    }

    @Test
    public void songsAreReadInTheStoredSortOrderAndKeptInSongStore() {
        library();
        List<Song> songs = NormalSongLoader.getAllSongs(context);
        assertEquals(asList(a.toString(), b.toString(), c.toString()), asList(songs.get(0).toString(), songs.get(1).toString(), songs.get(2).toString()));
        // The fake provider keeps the selection and sort order of the last query, so these checks
        // test what the loader asked for, not only what came back. By default only rows with a
        // non-zero is_music are read, newest added first.
        assertEquals("is_music!=0", FakeMediaProvider.lastSelection);
        assertEquals("date_added DESC", FakeMediaProvider.lastSortOrder);

        // The order set here is stored for the context and used by the next getAllSongs, and
        // getSortOrder returns it.
        NormalSongLoader.setSortOrder(context, "artist COLLATE NOCASE ASC");
        NormalSongLoader.getAllSongs(context);
        assertEquals("artist COLLATE NOCASE ASC", FakeMediaProvider.lastSortOrder);
        assertEquals("artist COLLATE NOCASE ASC", NormalSongLoader.getSortOrder(context));

        // last added ignores the stored order
        assertEquals(asList(a, b, c), LastAddedSongLoader.loadSongs(context));
        // The last-added loader sends date_added DESC even though a different order is now stored.
        assertEquals("date_added DESC", FakeMediaProvider.lastSortOrder);

        // SongStore still holds the list from the loads above; removing b leaves a and c in their
        // order.
        SongStore.removeSongs(singletonList(b));
        assertEquals(asList(a, c), SongStore.getSongs());
    }

    @Test
    public void getSongFindsOneIdOrNull() {
        library();
        assertEquals(b.toString(), NormalSongLoader.getSong(context, "2").toString());
        // An id with no row gives null rather than an exception.
        assertNull(NormalSongLoader.getSong(context, "9"));
    }

    @Test
    public void withoutMediaStoreTheLibraryIsEmpty() {
        // No provider is installed in this test, and the loaders return empty lists instead of
        // throwing.
        assertTrue(NormalSongLoader.getAllSongs(context).isEmpty());
        assertTrue(AlbumQuery.loadAlbums(context).isEmpty());
    }

    @Test
    public void albumsArtistsAndFoldersGroupTheSameSongs() {
        library();
        List<Album> albums = AlbumQuery.loadAlbums(context);
        // Album 10 comes first and holds a and b; the single-song album 11 is "Second".
        assertEquals(2, albums.size());
        assertEquals(asList(a, b), albums.get(0).songs);
        assertEquals("Second", albums.get(1).getInfo().albumName);
        assertEquals(asList(c), AlbumQuery.query(context, "11").songs);
        // An unknown album id gives an album with no songs, not null.
        assertTrue(AlbumQuery.query(context, "-1").songs.isEmpty());

        List<Artist> artists = ArtistQuery.loadArtists(context);
        assertEquals(2, artists.size());
        assertEquals("Ann", artists.get(0).getName());
        assertEquals(asList(a, c), artists.get(0).getSongs());
        assertEquals(asList(b), ArtistQuery.query(context, "21").getSongs());

        List<Folder> folders = FolderStore.loadFolders(context);
        // Folders made from a path with a null second argument compare equal to the loaded ones. A
        // folder's name is the last segment of its path.
        assertEquals(asList(new Folder("/music/x", null), new Folder("/music/y", null)), folders);
        assertEquals("x", folders.get(0).name);
        assertEquals(asList(a, b), folders.get(0).songs);
        // Removing a song changes the same list that loadFolders returned: after b and c are
        // removed, /music/x holds only a and the emptied /music/y is gone.
        FolderStore.removeSong(context, b);
        FolderStore.removeSong(context, c);
        assertEquals(asList(new Folder("/music/x", null)), folders);
        assertEquals(asList(a), folders.get(0).songs);
    }
}
