/*
 * The detail page for one playlist, built on the shared detail screen. loadData fetches the
 * playlist by id for the base class's loader, and onLoadFinished fills the header artwork, titles,
 * song count and song list. Two event-bus messages, song toggles and song reordering, restart
 * loader 6 when they concern this playlist, so the page reloads. The multi-pick action opens the
 * song-management screen for the same playlist id.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.Playlist;
import com.PlaylistRepository;
import com.Song;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseDetailActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;
import java.util.Locale;

public class PlaylistDetailActivity extends BaseDetailActivity {

    @Override
    public final void initEvents() {
        super.initEvents();
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, this::onPlaylistToggled);
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class)
                .observe(this, this::onPlaylistUpdated);
    }

    @Override
    public void multiPick() {
        Intent intent = new Intent(this, ManagePlaylistSongActivity.class);
        // The key matches the one ManagePlaylistSongActivity reads in restoreArguments.
        intent.putExtra("KEY_PLAYLIST_ID", mId);
        startActivity(intent);
    }

    @Override
    public final Object loadData(String id) {
        return PlaylistRepository.getPlaylist(this, id);
    }

    private void onPlaylistToggled(Pair<Playlist, List<Song>> pair) {
        Playlist playlist = pair.first;
        if (TextUtils.equals(mId, playlist.id)) {
            // Restarting loader id 6 replaces any running load and delivers a fresh result to
            // onLoadFinished.
            LoaderManager.getInstance(this).restartLoader(6, null, this);
        }
    }

    private void onPlaylistUpdated(Playlist newPlaylist) {
        if (TextUtils.equals(mId, newPlaylist.id)) {
            LoaderManager.getInstance(this).restartLoader(6, null, this);
        }
    }

    @Override
    public final void onLoadFinished(Loader<Object> loader, Object data) {
        // A null result is still passed to the base class before the null check below.
        Playlist playlist = (Playlist) data;
        super.onLoadFinished(loader, playlist);
        if (playlist != null) {
            // The favorite playlist uses a fixed image and hides the cover views; other playlists
            // show the first song's artwork over the default album background.
            if (Playlist.isFavorite(this, playlist)) {
                mIvThumbBg.setImageResource(R.drawable.ic_large_playlist_favorite);
                mIvThumb.setVisibility(View.INVISIBLE);
                mIvThumbCover.setVisibility(View.INVISIBLE);
            } else {
                mIvThumbBg.setImageResource(R.drawable.ic_large_album_default);
                if (!playlist.songs.isEmpty()) {
                    Glide.with(this)
                            .load(playlist.songs.get(0))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    mIvThumb.setVisibility(View.INVISIBLE);
                                    mIvThumbCover.setVisibility(View.INVISIBLE);
                                    return false;
                                }

                                @Override
                                public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mIvThumb.setVisibility(View.VISIBLE);
                                    mIvThumbCover.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(mIvThumb);
                } else {
                    mIvThumb.setVisibility(View.INVISIBLE);
                    mIvThumbCover.setVisibility(View.INVISIBLE);
                }
            }
            mTvToolbarTitle.setText(playlist.name);
            mTvTitle.setText(playlist.name);
            // The count is shown as, for example, (12), and Locale.US keeps the digits ASCII.
            mTvSubTitle.setText("");
            mTvSongCount.setText(String.format(Locale.US, "(%d)", playlist.songs.size()));

            mAdapter.setNewData(playlist.songs);
            // The adapter keeps the playlist whose songs it is showing.
            mAdapter.currentPlaylist = playlist;
        }
    }
}
