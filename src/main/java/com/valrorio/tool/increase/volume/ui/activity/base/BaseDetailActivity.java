/*
 * Sets up the shared layout of a detail screen once the mini player's content view is in place: it
 * reads the id from the intent, looks up the header views, binds a song adapter to the list, then
 * starts a loader that calls the subclass's loadData off the main thread. Playback callbacks from
 * the player keep the rows and their playing tag current. The base onLoadFinished does nothing, so
 * a subclass overrides it to show the loaded object; mId is read in the background and must be set
 * before initLoader runs.
 */
package com.valrorio.tool.increase.volume.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.AsyncDataLoader;
import com.ScreenHelper;
import com.Song;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerSongAdapter;

/**
 * Detail screen of one item (a playlist) given by the extra "KEY_DATA_ID": cover, names, count and
 * its songs above the mini player. loadData(mId) runs in loader 6; subclasses fill the views in
 * onLoadFinished.
 */
public abstract class BaseDetailActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks<Object> {
    /**
     * Null when the intent has no KEY_DATA_ID extra; it is passed to loadData as it is.
     */
    protected String mId;
    protected ImageView mIvThumbBg;
    protected ImageView mIvThumb;
    protected ImageView mIvThumbCover;
    protected TextView mTvToolbarTitle;
    protected TextView mTvTitle;
    protected TextView mTvSubTitle;
    protected TextView mTvSongCount;
    /**
     * The player callbacks check it for null, so a callback arriving before onCreate builds it is
     * ignored.
     */
    protected RecyclerSongAdapter mAdapter;

    public abstract void multiPick();

    public abstract Object loadData(String id);

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view from getLayoutId(), so the findViewById calls below
        // can find their views.
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("KEY_DATA_ID");
        mIvThumbBg = findViewById(R.id.iv_thumb_bg);
        mIvThumb = findViewById(R.id.iv_thumb);
        mIvThumbCover = findViewById(R.id.iv_thumb_cover);
        mTvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mTvSongCount = findViewById(R.id.tv_song_count);
        RecyclerView rvSong = findViewById(R.id.rv_song);
        rvSong.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
        mAdapter.bindToRecyclerView(rvSong);
        mAdapter.setEmptyView(R.layout.layout_empty_songs, rvSong);
        initEvents();
        // Loader id 6 with no args; initLoader reuses an existing loader with that id, for example
        // after rotation, instead of loading again.
        LoaderManager.getInstance(this).initLoader(6, null, this);
    }

    public void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_multi_pick).setOnClickListener(v -> multiPick());
        // Plays whatever the adapter holds at click time, so an empty list is passed as an empty
        // list.
        findViewById(R.id.tv_play_all).setOnClickListener(v -> Song.play(this, mAdapter.getData()));
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        if (mAdapter != null) {
            // Rebinds every row so that rows depending on the current song redraw for the new
            // track.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null && mAdapter != null) {
            // The GIF tag is on only in STATE_PLAYING; paused, buffering and stopped states turn
            // it off.
            mAdapter.setGifTagEnabled(state.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return new AsyncDataLoader<Object>(this) {
            @Override
            public Object loadInBackground() {
                // Runs on a background thread and reads mId there, so mId must not change once the
                // loader has started.
                return loadData(mId);
            }
        };
    }

    /**
     * Left empty here; subclasses override it to cast data to the type their loadData returns and
     * fill the views.
     */
    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
