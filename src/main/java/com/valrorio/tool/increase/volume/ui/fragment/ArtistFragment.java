/*
 * Lists artists in a single column, loads them in the background with loader 3, and reloads them
 * whenever a DELETE_SONG_FILE event arrives. onViewCreated sets up the list and starts the loader,
 * and onLoadFinished swaps in the loaded list. Metadata changes redraw every row. The playback
 * state switches the adapter's GIF tag on only while playing.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Artist;
import com.ArtistQuery;
import com.AsyncDataLoader;
import com.BaseMusicFragment;
import com.DisplayUtils;
import com.GridSpacingDecoration;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerArtistAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class ArtistFragment extends BaseMusicFragment implements LoaderManager.LoaderCallbacks {
    private RecyclerArtistAdapter adapter;
    @BindView(R.id.rv_artist)
    RecyclerView mRvArtist;

    /**
     * Queries artists off the main thread through ArtistQuery.loadArtists.
     */
    static final class ArtistLoader extends AsyncDataLoader {
        public ArtistLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            return ArtistQuery.loadArtists(getContext());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public final Loader<List<Artist>> onCreateLoader(int id, Bundle args) {
        return new ArtistLoader(getActivity());
    }

    @Override
    public final void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        this.mRvArtist.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new RecyclerArtistAdapter();
        this.adapter.bindToRecyclerView(this.mRvArtist);
        int spacing = DisplayUtils.dpToPx(getActivity(), 12.0f);
        int lineHeight = DisplayUtils.dpToPx(getActivity(), 1.0f);
        // Uses the same argument order as the album grid: one span, zero on both horizontal sides,
        // 12dp top and 1dp bottom.
        this.mRvArtist.addItemDecoration(new GridSpacingDecoration(1, 0, spacing, 0, lineHeight));
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, list -> {
            requestArtists(list);
        });
        // The id 3 must match the restart in requestArtists, and a surviving loader with that id
        // is reused.
        LoaderManager.getInstance(this).initLoader(3, null, this);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // The Object result is cast to List and replaces all adapter data.
        List list = (List) data;
        this.adapter.setNewData(list);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        super.onMetadataChanged(mediaMetadataCompat);
        if (mediaMetadataCompat == null) {
            return;
        }
        // adapter is null before onViewCreated, so early callbacks do nothing.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        super.onPlaybackStateChanged(playbackStateCompat);
        if (playbackStateCompat == null) {
            return;
        }
        if (this.adapter != null) {
            // Any other state clears the playing flag.
            this.adapter.setGifTagEnabled(playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * The deleted-files list is ignored, and the whole artist list is queried again.
     */
    private void requestArtists(List list) {
        LoaderManager.getInstance(this).restartLoader(3, null, this);
    }
}
