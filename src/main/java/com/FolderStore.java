/*
 * loadFolders rebuilds the folder list from a full library read and keeps it in a static field.
 * removeSong edits that kept list in place, so it only sees folders from the last load and does
 * nothing before the first.
 */
package com;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the local folders: the library grouped by each song's parent folder.
 */
public class FolderStore {
    private static List<Folder> folders = new ArrayList<>();

    public static List<Folder> loadFolders(Context context) {
        Map<String, Folder> byPath = new LinkedHashMap<>();
        for (Song song : NormalSongLoader.getAllSongs(context)) {
            // song.data must be non-null. A path with no parent, a bare file name, goes to a
            // folder whose path and name are both "".
            File parent = new File(song.data).getParentFile();
            String path = parent == null ? "" : parent.getPath();
            Folder folder = byPath.get(path);
            if (folder == null) {
                byPath.put(path, folder = new Folder(path, parent == null ? "" : parent.getName()));
            }
            folder.songs.add(song);
        }
        // The list is replaced rather than cleared, and the same list is returned, so a caller
        // holding it sees later removeSong edits.
        folders = new ArrayList<>(byPath.values());
        return folders;
    }

    /** Drops a deleted song from the kept folders, and a folder it leaves empty. */
    public static void removeSong(Context context, Song song) {
        // Iterator.remove drops emptied folders during the walk without a
        // ConcurrentModificationException. A song is matched by Song.equals, and the context is
        // not used.
        for (Iterator<Folder> it = folders.iterator(); it.hasNext(); ) {
            Folder folder = it.next();
            folder.songs.remove(song);
            if (folder.songs.isEmpty()) {
                it.remove();
            }
        }
    }
}
