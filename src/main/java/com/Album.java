/*
 * Groups the songs of one album in a public list that AlbumQuery fills in place.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of one album, in library order.
 */
public class Album {
    public final List<Song> songs = new ArrayList<>();

    /** A song of the album; it carries the album's id and name. */
    public Song getInfo() {
        // Throws IndexOutOfBoundsException when the list is empty, as it is for AlbumQuery.query
        // with an unknown id.
        return songs.get(0);
    }
}
