/*
 * Compares folders by path only, so they work as set or map keys while their name and songs are
 * ignored.
 */
package com;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder holding songs; folders are equal when their paths are.
 */
public class Folder {
    public final String path;
    public final String name;
    public final List<Song> songs = new ArrayList<>();

    public Folder(String path, String name) {
        this.path = path;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // path must be non-null; two folders with the same path but different songs are equal.
        return obj instanceof Folder && path.equals(((Folder) obj).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
