/*
 * Records seven plays through MostPlayedSongLoader and checks that the most-played list is ordered
 * by play count and the recently-played list by latest play. Both lists leave out a played song
 * that is not in the library and a library song that was never played.
 */
package com;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MostPlayedSongLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recordedPlaysOrderTheSongsStillInTheLibrary() throws Exception {
        FakeMediaProvider.install();
        Song a = FakeMediaProvider.addSong(1, "A", 1, "Al", 1, "Ar", "/m/a.mp3");
        Song b = FakeMediaProvider.addSong(2, "B", 1, "Al", 1, "Ar", "/m/b.mp3");
        Song c = FakeMediaProvider.addSong(3, "C", 1, "Al", 1, "Ar", "/m/c.mp3");
        FakeMediaProvider.addSong(4, "Never played", 1, "Al", 1, "Ar", "/m/d.mp3");
        // This song is never added to the provider, so its recorded play must not appear in either
        // list.
        Song gone = new Song("9", "Deleted", 1, 1, 1, "/m/gone.mp3", 1, "1", "Al", "1", "Ar");
        // The counts come to b 3, a 2, c 1 and gone 1, which gives the order b, a, c. The latest
        // plays are a (7th), b (6th) and c (1st), which gives a, b, c.
        for (Song song : asList(c, b, b, gone, a, b, a)) {
            MostPlayedSongLoader.recordPlay(context, song);
            // Keeps consecutive plays apart in time so that the recent order has no ties.
            Thread.sleep(2);
        }
        assertEquals(asList(b, a, c), MostPlayedSongLoader.getMostPlayedSongs(context));
        assertEquals(asList(a, b, c), MostPlayedSongLoader.getRecentlyPlayedSongs(context));
    }
}
