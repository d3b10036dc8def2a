/*
 * Exercises the static PlayQueue and ShowingQueue directly: next and previous under each play
 * mode, how removal moves the current song, ShowingQueue setting both the shown order and the
 * playing order, and changePlayMode cycling 0 → 1 → 2 → 0 with an event for each change. Mode and
 * queue are static and carry over between tests, so tests that depend on the mode set it first
 * with mode().
 */
package com;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PlayQueue (playing order, modes) and ShowingQueue (shown order). */
@RunWith(RobolectricTestRunner.class)
public class PlayQueueTest {
    /**
     * The three songs differ only in id, title and path.
     */
    private final Song a = song("1"), b = song("2"), c = song("3");

    private static Song song(String id) {
        return new Song(id, "T" + id, 1, 1, 1, "/m/" + id + ".mp3", 1, "1", "Al", "1", "Ar");
    }

    /**
     * Changes mode until the wanted value comes up, so the value must be one the cycle reaches (0,
     * 1 or 2).
     */
    private static void mode(int mode) {
        while (PlayQueue.getPlayMode() != mode) PlayQueue.changePlayMode();
    }

    @Test
    public void loopAllWrapsAtBothEnds() {
        mode(0);
        // Index 2 is c: next wraps to a, previous from a wraps back to c, and previous from c
        // gives index 1.
        PlayQueue.setQueue(asList(a, b, c), 2);
        PlayQueue.next();
        assertEquals(a, PlayQueue.getCurrentSong());
        PlayQueue.previous();
        assertEquals(c, PlayQueue.getCurrentSong());
        PlayQueue.previous();
        assertEquals(1, PlayQueue.getCurrentIndex());
    }

    @Test
    public void shuffleAlwaysMovesAndLoopSingleSkipsOnRequest() {
        mode(1);
        // With only two songs, a shuffle that always moves must alternate between a and b.
        PlayQueue.setQueue(asList(a, b), 0);
        PlayQueue.next();
        assertEquals(b, PlayQueue.getCurrentSong());
        PlayQueue.next();
        assertEquals(a, PlayQueue.getCurrentSong());
        PlayQueue.previous();
        assertEquals(b, PlayQueue.getCurrentSong());
        mode(2);
        // In loop single, next still moves on, here from b to a; only a song that ends is
        // repeated.
        PlayQueue.next();
        assertEquals(a, PlayQueue.getCurrentSong());
    }

    @Test
    public void removingTheCurrentSongMakesTheFollowingOneCurrent() {
        // c is current at index 2. Removing a keeps c current. Removing c leaves nothing after it,
        // so b becomes current. Removing b empties the queue, and the current song is null rather
        // than an error.
        PlayQueue.setQueue(asList(a, b, c), 2);
        PlayQueue.removeSongs(asList(a));
        assertEquals(c, PlayQueue.getCurrentSong());
        PlayQueue.removeSongs(asList(c));
        assertEquals(b, PlayQueue.getCurrentSong());
        PlayQueue.removeSongs(asList(b));
        assertTrue(PlayQueue.isEmpty());
        assertNull(PlayQueue.getCurrentSong());
    }

    @Test
    public void playQueue2SetsTheShownAndThePlayingOrder() {
        // Sets the shown order and passes it to PlayQueue with b current. With a null current
        // song, the first song (c) becomes current.
        ShowingQueue.setQueue(asList(a, b, c), b);
        assertEquals(b, PlayQueue.getCurrentSong());
        ShowingQueue.setQueue(asList(c, b), null);
        assertEquals(c, PlayQueue.getCurrentSong());
        ShowingQueue.getQueue().clear(); // a copy
        // Removal from the shown queue leaves PlayQueue's order as it was, [c, b]. The clear()
        // above did not empty the stored queue either, since b is still there.
        ShowingQueue.removeSongs(asList(c));
        assertEquals(asList(b), ShowingQueue.getQueue());
        assertEquals(asList(c, b), PlayQueue.getQueue());
    }

    @Test
    public void changePlayModeCyclesAndPostsTheEvent() {
        // Starting from 2 makes the two changes cross the wrap: 2 → 0 → 1.
        mode(2);
        List<Object> events = new ArrayList<>();
        LiveEventBus.get("CHANGE_PLAY_MODE").observeForever(events::add);
        PlayQueue.changePlayMode();
        assertEquals(0, PlayQueue.getPlayMode());
        PlayQueue.changePlayMode();
        assertEquals(1, PlayQueue.getPlayMode());
        // The count is taken only after the main looper has idled, so that event deliveries posted
        // to it have arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
    }
}
