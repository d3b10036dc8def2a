/*
 * Groups the songs of one artist; the artist's name comes from its first song.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of one artist, in library order.
 */
public class Artist {
    private final List<Song> songs = new ArrayList<>();

    /**
     * Throws IndexOutOfBoundsException for an artist with no songs, such as ArtistQuery.query
     * returns for an unknown id.
     */
    public String getName() {
        return songs.get(0).artistName;
    }

    /**
     * Returns the live list, which ArtistQuery adds to directly.
     */
    public List<Song> getSongs() {
        return songs;
    }
}
