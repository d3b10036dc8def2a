/*
 * Shows the songs of one stored folder on the shared manage-songs screen. The folder path is
 * restored from saved state or, failing that, from the intent, and it is written back on save.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.FolderStore;
import com.Folder;
import com.Song;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseManageSongActivity;

import java.util.ArrayList;
import java.util.List;

public class ManageLocalFolderActivity extends BaseManageSongActivity {

    private String folderPath;

    @Override
    public final void restoreArguments(Bundle savedInstanceState) {
        folderPath = savedInstanceState == null ? getIntent().getStringExtra("KEY_FOLDER_PATH") :
                savedInstanceState.getString("KEY_FOLDER_PATH");
        // A null or empty path becomes the empty string, so loadSongs never builds its probe
        // folder from null.
        if (TextUtils.isEmpty(folderPath)) {
            folderPath = "";
        }
    }

    @Override
    public final List<Song> loadSongs() {
        // indexOf compares the stored folders, via Folder.equals, against a probe built from
        // folderPath; when no stored folder matches, a new empty list is returned instead of null.
        final List<Folder> folders = FolderStore.loadFolders(this);
        Folder folder = new Folder(folderPath, folderPath);
        int index = folders.indexOf(folder);
        Folder storedFolder = null;
        if (index != -1) {
            storedFolder = folders.get(index);
        }
        if (storedFolder != null) {
            return storedFolder.songs;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_FOLDER_PATH", folderPath);
    }
}
