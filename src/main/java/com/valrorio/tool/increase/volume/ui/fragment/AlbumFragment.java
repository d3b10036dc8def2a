package com.valrorio.tool.increase.volume.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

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
import com.kw;
import com.kz;

import java.util.List;

/**
 * Album tab shown as a grid. The list is fetched by AlbumLoader under id 4 and fetched again
 * whenever song files are deleted.
 */
public class AlbumFragment extends BaseMusicFragment implements kw.a {
    private RecyclerAlbumAdapter adapter;
    @BindView
    RecyclerView mRvAlbum;

    static final class AlbumLoader extends AsyncDataLoader {
        public AlbumLoader(Context context) {
            super(context);
        }

        @Override
        public final Object d() {
            return AlbumQuery.loadAlbums(h);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public final kz<List<Album>> g_() {
        return new AlbumLoader(l());
    }

    @Override
    public final void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        Resources resources = j().getResources();
        // one column per 150dp of screen width, at least two
        int spanCount = Math.max(DisplayUtils.pxToDp(j(), resources.getDisplayMetrics().widthPixels) / 150, 2);
        this.mRvAlbum.setLayoutManager(new GridLayoutManager(spanCount));
        this.adapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_main);
        this.adapter.bindToRecyclerView(this.mRvAlbum);
        int spacingL = DisplayUtils.dpToPx(l(), 22.0f);
        int spacingR = DisplayUtils.dpToPx(l(), 27.0f);
        int spacingVertical = DisplayUtils.dpToPx(l(), 18.0f);
        // The decoration is given the same spanCount as the layout manager so its offsets follow
        // the same column count.
        this.mRvAlbum.a(new GridSpacingDecoration(spanCount, spacingL, spacingR, spacingL, spacingVertical));
        // Deleting files can empty or shrink albums, so the whole album list is reloaded.
        LiveEventBus.get().with("DELETE_SONG_FILE", List.class).observe(this, list -> {
            requestAlbums(list);
        });
        // Id 4 is also used in requestAlbums. Both places must use the same id.
        kw.a(this).a(4, this);
    }

    @Override
    public final void a(kz loader, Object data) {
        // The data is the list returned by AlbumQuery.loadAlbums in AlbumLoader.
        List list = (List) data;
        this.adapter.setNewData(list);
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        super.onMetadataChanged(mediaMetadataCompat);
        if (mediaMetadataCompat == null) {
            return;
        }
        // Playback callbacks can arrive before onViewCreated has created the adapter.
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
            // 3 is PlaybackStateCompat.STATE_PLAYING. Paused, buffering and stopped all clear the
            // playing flag.
            this.adapter.setPlaying(playbackStateCompat.getState() == 3);
        }
    }

    private void requestAlbums(List list) {
        kw.a(this).b(4, this);
    }
}
