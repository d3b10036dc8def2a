/*
 * Lists one artist's songs on the shared manage-songs screen. restoreArguments takes the artist id
 * from saved state when present, otherwise from the launching intent, and turns a null or empty id
 * into "-1". loadSongs hands that id to ArtistQuery, and onSaveInstanceState stores it under the
 * same key.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ArtistQuery;
import com.Song;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseManageSongActivity;

import java.util.List;

public class ManageArtistSongActivity extends BaseManageSongActivity {
    private String artistId;

    @Override
    public final void restoreArguments(Bundle savedInstanceState) {
        artistId = savedInstanceState == null ? getIntent().getStringExtra("KEY_ARTIST_ID") : savedInstanceState.getString("KEY_ARTIST_ID");
        if (TextUtils.isEmpty(artistId)) {
            artistId = "-1";
        }
    }

    @Override
    public final List<Song> loadSongs() {
        return ArtistQuery.query(this, artistId).getSongs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_ARTIST_ID", artistId);
    }
}
