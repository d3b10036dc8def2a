/*
 * Shows the recently played songs in the shared song-list screen: onCreate sets the title,
 * getSongs takes the list from MostPlayedSongLoader's recent list, and multiPick opens
 * ManageRecentlySongActivity to handle several songs at once.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.MostPlayedSongLoader;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseSongListActivity;
import com.Song;

import java.util.List;

public class PlaylistRecentlyPlayedActivity extends BaseSongListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.recently_played);
    }

    @Override
    public void multiPick() {
        startActivity(new Intent(this, ManageRecentlySongActivity.class));
    }

    @Override
    public final List<Song> getSongs() {
        return MostPlayedSongLoader.getRecentlyPlayedSongs(this);
    }
}
