/*
 * Checks that two Playlists are equal only when their ids are equal, whatever their names, and
 * that isFavorite holds only for the id "DefaultPlaylist", being false for other ids and for null.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void playlistsAreEqualByIdAlone() {
        Playlist named = new Playlist("1");
        named.name = "Road";
        assertEquals(new Playlist("1"), named);
        assertNotEquals(new Playlist("2"), named);
        // A playlist with a null id is unequal to one with a real id, and the comparison does not
        // throw.
        assertNotEquals(new Playlist(null), named);
    }

    @Test
    public void onlyTheFavoritesIdIsFavorite() {
        assertTrue(Playlist.isFavorite(context, new Playlist("DefaultPlaylist")));
        assertFalse(Playlist.isFavorite(context, new Playlist("1")));
        assertFalse(Playlist.isFavorite(context, null));
    }
}
