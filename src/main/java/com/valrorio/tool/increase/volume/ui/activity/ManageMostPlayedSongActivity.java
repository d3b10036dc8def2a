/*
 * Feeds the shared manage-songs screen with the songs from MostPlayedSongLoader; it takes no
 * launch arguments, so restoreArguments is empty and nothing extra is saved.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;

import com.MostPlayedSongLoader;
import com.Song;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseManageSongActivity;

import java.util.List;

public class ManageMostPlayedSongActivity extends BaseManageSongActivity {
    @Override
    public final void restoreArguments(Bundle savedInstanceState) {

    }

    @Override
    public final List<Song> loadSongs() {
        return MostPlayedSongLoader.getMostPlayedSongs(this);
    }
}
