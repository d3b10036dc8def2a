/*
 * Lists one album's songs on the shared manage-songs screen. restoreArguments takes the album id
 * from saved state when there is one, otherwise from the launching intent, and replaces a null or
 * empty id with "-1". loadSongs passes that id to AlbumQuery, and onSaveInstanceState writes it
 * back under the same key.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.AlbumQuery;
import com.Song;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseManageSongActivity;

import java.util.List;

public class ManageAlbumSongActivity extends BaseManageSongActivity {

    private String albumId;

    @Override
    public final void restoreArguments(Bundle savedInstanceState) {
        albumId = savedInstanceState == null ? getIntent().getStringExtra("KEY_ALBUM_ID") : savedInstanceState.getString("KEY_ALBUM_ID");
        if (TextUtils.isEmpty(albumId)) {
            albumId = "-1";
        }
    }

    @Override
    public final List<Song> loadSongs() {
        return AlbumQuery.query(this, albumId).songs;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_ALBUM_ID", albumId);
    }

}
