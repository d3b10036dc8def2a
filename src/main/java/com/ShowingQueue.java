/*
 * A static copy of the displayed order; setQueue with a current song also resets PlayQueue so both
 * start from the same list.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue in the order the user sees it; PlayQueue holds the playing order.
 */
public class ShowingQueue {
    private static List<Song> queue = new ArrayList<>();

    public static List<Song> getQueue() {
        return new ArrayList<>(queue);
    }

    public static void setQueue(List<Song> songs) {
        queue = new ArrayList<>(songs);
    }

    /** Also makes these songs the playing order, with current (the first when null) as the current song. */
    public static void setQueue(List<Song> songs, Song current) {
        setQueue(songs);
        // A current song not in the list gives indexOf -1, which max turns into 0.
        PlayQueue.setQueue(songs, current == null ? 0 : Math.max(songs.indexOf(current), 0));
    }

    public static void removeSongs(List<Song> songs) {
        // Only this list changes; PlayQueue keeps the songs until its own removeSongs runs.
        queue.removeAll(songs);
    }
}
