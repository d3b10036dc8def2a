/*
 * Checks how Song builds its playback Uri and which fields survive a round trip through media
 * metadata. Both tests use one shared song built from eleven constructor arguments.
 */
package com;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongTest {
    private final Song song = new Song("42", "Title", 3, 1999, 180000, "/music/a.mp3", 1234, "7", "Album", "8", "Artist");

    @Test
    public void numericIdsGiveMediaStoreUrisOthersTheFile() {
        assertEquals(Uri.parse("content://media/external/audio/media/42"), song.getUri());
        // A non-numeric id makes getUri fall back to the file path, so the last segment is the
        // file name.
        song.id = "x42";
        assertEquals("a.mp3", song.getUri().getLastPathSegment());
    }

    @Test
    public void metadataRoundTripKeepsTheCarriedFields() {
        Song back = Song.fromMediaMetadata(song.toMediaMetadata());
        // In the expected song the ninth and tenth constructor arguments are empty strings: those
        // two do not survive the round trip, and the other fields are compared through toString.
        assertEquals(new Song("42", "Title", 3, 1999, 180000, "/music/a.mp3", 1234, "7", "", "", "Artist").toString(), back.toString());
    }
}
