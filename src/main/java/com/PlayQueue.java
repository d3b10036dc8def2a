/*
 * Keeps one process-wide playing order in static fields, shared by all callers without locking;
 * next and previous move currentIndex according to the play mode.
 */
package com;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The playing order, its current index and the play mode: 0 loop all, 1 shuffle, 2 loop single.
 */
public class PlayQueue {
    private static final Random RANDOM = new Random();
    private static List<Song> queue = new ArrayList<>();
    private static int currentIndex;
    private static int playMode;

    public static List<Song> getQueue() {
        return new ArrayList<>(queue);
    }

    public static void setQueue(List<Song> songs, int index) {
        queue = new ArrayList<>(songs);
        // The index is not checked; it must lie within the list or getCurrentSong will throw.
        currentIndex = index;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static Song getCurrentSong() {
        return queue.isEmpty() ? null : queue.get(currentIndex);
    }

    public static boolean isEmpty() {
        return queue.isEmpty();
    }

    /** Shuffle picks another song at random; the other modes wrap past the ends (MusicPlayer repeats a single song). */
    public static void next() {
        move(1);
    }

    public static void previous() {
        move(-1);
    }

    private static void move(int step) {
        int size = queue.size();
        if (size == 0) {
            return;
        }
        if (playMode == 1) {
            // Shuffle ignores step. With 5 songs and current 2, nextInt(4) gives 0 to 3, and
            // values from 2 up shift by one, giving 0, 1, 3 or 4 and never the current song; a
            // single song stays at 0.
            int index = RANDOM.nextInt(Math.max(size - 1, 1));
            currentIndex = size > 1 && index >= currentIndex ? index + 1 : index;
        } else {
            // Previous from 0 in 5 songs gives (0 - 1 + 5) % 5 = 4.
            currentIndex = (currentIndex + step + size) % size;
        }
    }

    /** Removes the songs; a removed current song is followed by the next one (the first past the end). */
    public static void removeSongs(List<Song> songs) {
        for (Song song : songs) {
            int index;
            while ((index = queue.indexOf(song)) != -1) {
                queue.remove(index);
                // In [A, B, C, D] with current 2 (C), removing B makes it 1, still C; removing C
                // then leaves 1, which is now D.
                if (index < currentIndex) {
                    currentIndex--;
                }
            }
        }
        if (currentIndex >= queue.size()) {
            currentIndex = 0;
        }
    }

    public static int getPlayMode() {
        return playMode;
    }

    public static void changePlayMode() {
        playMode = (playMode + 1) % 3;
        // Posts null; observers re-read getPlayMode.
        LiveEventBus.get("CHANGE_PLAY_MODE").post(null);
    }
}
