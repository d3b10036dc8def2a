/*
 * Shows the songs of one playlist in the shared song-management screen. The playlist id comes from
 * the launching intent or from saved state, and restoreArguments looks the playlist up once. Its
 * songs then feed both loadSongs and the adapter. When a TOGGLE_SONGS_IN_PLAYLIST event names this
 * same playlist, the playlist is reloaded and the list and selection are reset.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseManageSongActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

/**
 * 管理播放列表中歌曲界面
 */

public class ManagePlaylistSongActivity extends BaseManageSongActivity {

    private String playlistId;
    private Playlist playlist;

    @Override
    public final void restoreArguments(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so the id survives recreation. A missing or
        // empty id becomes the empty string, which onSaveInstanceState writes back.
        playlistId = savedInstanceState == null ?
                getIntent().getStringExtra("KEY_PLAYLIST_ID") : savedInstanceState.getString("KEY_PLAYLIST_ID");
        if (TextUtils.isEmpty(playlistId)) {
            playlistId = "";
        }
        loadPlaylist();
    }

    private void loadPlaylist() {
        playlist = PlaylistRepository.getPlaylist(this, playlistId);
        // A missing playlist falls back to Playlist.EMPTY, so later uses of playlist.songs and
        // equals need no null check.
        if (playlist == null) {
            playlist = Playlist.EMPTY;
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        songAdapter.setPlaylist(playlist);
    }

    @Override
    public final void initEvents() {
        super.initEvents();
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, this::onPlaylistToggled);
    }

    private void onPlaylistToggled(Pair<Playlist, List<Song>> pair) {
        // Events can arrive before the adapter exists, and then there is nothing to refresh.
        if (songAdapter == null) return;

        // Only events about this playlist matter. The selection is cleared because previously
        // selected items may no longer be in the reloaded list.
        if (playlist.equals(pair.first)) {
            loadPlaylist();
            songAdapter.selectedItems.clear();
            songAdapter.setNewData(playlist.songs);
            songAdapter.setPlaylist(playlist);
        }
    }

    @Override
    public final List<Song> loadSongs() {
        return playlist.songs;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_PLAYLIST_ID", playlistId);
    }
}
