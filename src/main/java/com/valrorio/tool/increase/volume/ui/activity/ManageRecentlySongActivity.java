/*
 * Feeds the shared song-management screen with recently played songs; it needs no launch
 * arguments, so restoreArguments is empty.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;

import com.MostPlayedSongLoader;
import com.Song;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseManageSongActivity;

import java.util.List;

public class ManageRecentlySongActivity extends BaseManageSongActivity {

    @Override
    public final void restoreArguments(Bundle savedInstanceState) {

    }

    @Override
    public final List<Song> loadSongs() {
        return MostPlayedSongLoader.getRecentlyPlayedSongs(this);
    }
}
