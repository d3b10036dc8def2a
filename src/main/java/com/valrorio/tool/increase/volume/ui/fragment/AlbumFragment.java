/*
 * Shows the device's albums in a grid that loads off the main thread and refreshes when songs are
 * deleted or playback changes. onViewCreated sizes the grid, binds the adapter and starts loader
 * 4. The background query result reaches onLoadFinished, which replaces the adapter data. A
 * DELETE_SONG_FILE event restarts the same loader, so the albums are queried again. Metadata
 * changes redraw every item, and the playback state switches the adapter's GIF tag on only while
 * playing.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Album;
import com.AlbumQuery;
import com.AsyncDataLoader;
import com.BaseMusicFragment;
import com.DisplayUtils;
import com.GridSpacingDecoration;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerAlbumAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class AlbumFragment extends BaseMusicFragment implements LoaderManager.LoaderCallbacks {
    private RecyclerAlbumAdapter adapter;
    @BindView(R.id.rv_album)
    RecyclerView mRvAlbum;

    /**
     * Runs AlbumQuery.loadAlbums on a background thread and hands the result to onLoadFinished as
     * an untyped Object.
     */
    static final class AlbumLoader extends AsyncDataLoader {
        public AlbumLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            return AlbumQuery.loadAlbums(getContext());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public final Loader<List<Album>> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(getActivity());
    }

    @Override
    public final void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        Resources resources = getContext().getResources();
        // one column per 150dp of screen width, at least two
        int spanCount = Math.max(DisplayUtils.pxToDp(getContext(), resources.getDisplayMetrics().widthPixels) / 150, 2);
        this.mRvAlbum.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        this.adapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_main);
        this.adapter.bindToRecyclerView(this.mRvAlbum);
        // The same 22dp value is passed for both horizontal sides, while top and bottom get 27dp
        // and 18dp.
        int spacingHorizontal = DisplayUtils.dpToPx(getActivity(), 22.0f);
        int spacingTop = DisplayUtils.dpToPx(getActivity(), 27.0f);
        int spacingBottom = DisplayUtils.dpToPx(getActivity(), 18.0f);
        this.mRvAlbum.addItemDecoration(new GridSpacingDecoration(spanCount, spacingHorizontal, spacingTop, spacingHorizontal, spacingBottom));
        // The deleted-files payload is not used, so any deletion reloads the whole album list.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, list -> {
            requestAlbums(list);
        });
        // The id 4 must match the one in requestAlbums. initLoader reuses a surviving loader with
        // that id and otherwise calls onCreateLoader.
        LoaderManager.getInstance(this).initLoader(4, null, this);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // The loader's Object result is cast to List before it replaces all adapter data.
        List list = (List) data;
        this.adapter.setNewData(list);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        super.onMetadataChanged(mediaMetadataCompat);
        // A null metadata leaves the grid as it is.
        if (mediaMetadataCompat == null) {
            return;
        }
        // adapter stays null until onViewCreated has run, so callbacks that arrive earlier are
        // skipped.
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
            // Paused, buffering and stopped all clear the playing flag.
            this.adapter.setGifTagEnabled(playbackStateCompat.getState() == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * restartLoader drops the current loader 4 and queries again, and the list argument is
     * ignored.
     */
    private void requestAlbums(List list) {
        LoaderManager.getInstance(this).restartLoader(4, null, this);
    }
}
