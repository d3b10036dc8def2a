/*
 * Shows the most-played songs in the shared song-list screen: onCreate sets the title, getSongs
 * takes the list from MostPlayedSongLoader, and multiPick opens ManageMostPlayedSongActivity to
 * handle several songs at once.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.MostPlayedSongLoader;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseSongListActivity;
import com.Song;

import java.util.List;

public class PlaylistMostPlayedActivity extends BaseSongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.most_played);
    }

    @Override
    public void multiPick() {
        startActivity(new Intent(this, ManageMostPlayedSongActivity.class));
    }

    @Override
    public final List<Song> getSongs() {
        return MostPlayedSongLoader.getMostPlayedSongs(this);
    }
}
