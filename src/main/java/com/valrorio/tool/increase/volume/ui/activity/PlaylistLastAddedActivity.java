/*
 * Lists the most recently added songs from LastAddedSongLoader under the last-added title.
 * Multi-pick opens the matching management screen without any extras.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.LastAddedSongLoader;
import com.Song;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseSongListActivity;

import java.util.List;

public class PlaylistLastAddedActivity extends BaseSongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.last_added);
    }

    @Override
    public void multiPick() {
        startActivity(new Intent(this, ManageLastAddedSongActivity.class));
    }

    @Override
    public final List<Song> getSongs() {
        return LastAddedSongLoader.loadSongs(this);
    }
}
