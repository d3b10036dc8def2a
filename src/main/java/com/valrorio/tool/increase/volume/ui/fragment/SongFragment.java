/*
 * Shows the device's song list in a RecyclerView, with a song count, a native ad as the list
 * header and a dialog for choosing the sort order. onViewCreated builds the adapter, moves the ad
 * view into the adapter header, requests an ad, subscribes to song-delete events and starts the
 * loader. The loader reads songs on a worker thread through NormalSongLoader.getAllSongs, and
 * onLoadFinished hands them to the count label and the adapter. Choosing a sort option stores the
 * new order and then restarts the same loader, so the list is queried again. Media session
 * callbacks refresh the rows and switch the adapter's GIF tag on while playback is playing.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AdUnits;
import com.AsyncDataLoader;
import com.BaseDialog;
import com.BaseMusicFragment;
import com.DisplayUtils;
import com.EventTracker;
import com.GridSpacingDecoration;
import com.NativeAdListener;
import com.NativeAdLoader;
import com.NormalSongLoader;
import com.PlayerActivity;
import com.Song;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerSongAdapter;
import com.valrorio.tool.increase.volume.ui.activity.ManageNormalSongActivity;
import com.valrorio.tool.increase.volume.view.NativeAdTemplateView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;
import java.util.Locale;

public class SongFragment extends BaseMusicFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Key of this fragment's single loader. initLoader and every restartLoader pass the same id,
     * so a restart replaces this loader instead of adding a second one.
     */
    private static final int LOADER_ID = 2;

    @BindView(R.id.tv_song_count)
    TextView mTvSongCount;
    @BindView(R.id.rv_song)
    RecyclerView mRvSong;
    @BindView(R.id.native_ad_template_view)
    NativeAdTemplateView mNativeAdTemplateView;

    /**
     * Created in onViewCreated and null before that, which is why the media callbacks check it
     * first.
     */
    private RecyclerSongAdapter songAdapter;
    /**
     * Built on the first sort tap and then reused. Its selected option is changed directly by the
     * sort handlers between showings.
     */
    private Dialog sortDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_song;
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        // Any non-null metadata rebinds every row. Null metadata leaves the list as it is.
        super.onMetadataChanged(metadata);
        if (metadata != null) {
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);

        if (state != null) {
            if (songAdapter != null) {
                // Only STATE_PLAYING enables the tag. Paused, buffering or stopped states all turn
                // it off.
                boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
                songAdapter.setGifTagEnabled(isPlaying);
            }
        }
    }

    @Override
    public final Loader<List<Song>> onCreateLoader(int id, Bundle args) {
        // Each call creates a fresh loader, which runs getAllSongs off the main thread.
        return new SongListLoader(getActivity());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        // The loader's result is cast without a check. With Locale.US, 25 songs show as "(25)" in
        // ASCII digits whatever the device locale.
        List<Song> data = (List<Song>) result;
        mTvSongCount.setText(String.format(Locale.US, "(%d)", data.size()));
        songAdapter.setNewData(data);
    }

    /**
     * Nothing is cleared on reset, so the adapter keeps the last list it was given.
     */
    @Override
    public final void onLoaderReset(Loader loader) {
    }

    /**
     * The binding class attaches this handler to iv_sort_order.
     */
    @OnClick
    void changeSortOrder() {
        // The dialog and its three listeners are created only once. The stored sort order is read
        // only at that point to mark the initial selection.
        if (sortDialog == null) {
            sortDialog = new BaseDialog.Builder(getActivity())
                    .setLayout(R.layout.dialog_song_change_sort_order)
                    .create();

            // Clears the dialog window's default background, so only the dialog layout's own
            // drawing shows.
            sortDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // Exactly the three order strings below are compared. A stored order that matches none
            // of them leaves all three options unselected.
            String sortOrder = NormalSongLoader.getSortOrder(getActivity());

            ViewGroup addedTimeLayout = sortDialog.findViewById(R.id.layout_added_time);
            addedTimeLayout.setSelected(TextUtils.equals(sortOrder, "date_added DESC"));

            ViewGroup songNameLayout = sortDialog.findViewById(R.id.layout_song_name);
            songNameLayout.setSelected(TextUtils.equals(sortOrder, "title COLLATE NOCASE ASC"));

            ViewGroup artistNameLayout = sortDialog.findViewById(R.id.layout_artist_name);
            artistNameLayout.setSelected(TextUtils.equals(sortOrder, "artist COLLATE NOCASE ASC"));

            addedTimeLayout.setOnClickListener(view -> sortByAddedTime(addedTimeLayout, songNameLayout, artistNameLayout, view));

            songNameLayout.setOnClickListener(view -> sortBySongName(addedTimeLayout, songNameLayout, artistNameLayout, view));

            artistNameLayout.setOnClickListener(view -> sortByArtist(addedTimeLayout, songNameLayout, artistNameLayout, view));
        }

        // Prevents showing a dialog that is already visible. The event is logged only when the
        // dialog is actually shown.
        if (sortDialog != null && !sortDialog.isShowing()) {
            sortDialog.show();
            EventTracker.logEvent(getContext(), "songs_tab", "sort");
        }
    }

    /**
     * Each sort handler selects exactly one option, dismisses the dialog, stores the order and
     * then makes the reload call with LOADER_ID, in that order, so the stored order is
     * already set when that call runs.
     */
    private void sortByAddedTime(ViewGroup addedTimeLayout, ViewGroup songNameLayout, ViewGroup artistNameLayout, View view) {
        addedTimeLayout.setSelected(true);
        songNameLayout.setSelected(false);
        artistNameLayout.setSelected(false);
        sortDialog.dismiss();

        // This string must equal the one compared in changeSortOrder, or a dialog built later
        // marks no option.
        NormalSongLoader.setSortOrder(getActivity(), "date_added DESC");
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);

        EventTracker.logEvent(getContext(), "songs_tab", "sort_added_time");
    }

    /**
     * Same sequence as sortByAddedTime, with title order.
     */
    private void sortBySongName(ViewGroup addedTimeLayout, ViewGroup songNameLayout, ViewGroup artistNameLayout, View view) {
        addedTimeLayout.setSelected(false);
        songNameLayout.setSelected(true);
        artistNameLayout.setSelected(false);
        sortDialog.dismiss();

        NormalSongLoader.setSortOrder(getActivity(),
                "title COLLATE NOCASE ASC");
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);

        EventTracker.logEvent(getContext(), "songs_tab", "sort_song_name");
    }

    /**
     * Same sequence as sortByAddedTime, with artist order.
     */
    private void sortByArtist(ViewGroup addedTimeLayout, ViewGroup songNameLayout, ViewGroup artistNameLayout, View view) {
        addedTimeLayout.setSelected(false);
        songNameLayout.setSelected(false);
        artistNameLayout.setSelected(true);
        sortDialog.dismiss();

        NormalSongLoader.setSortOrder(getActivity(),
                "artist COLLATE NOCASE ASC");
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);

        EventTracker.logEvent(getContext(), "songs_tab", "sort_artist_name");
    }

    @Override
    public final void onDestroyView() {
        // Releases the native ad held by the header view before the base class tears the view
        // down.
        if (mNativeAdTemplateView != null) {
            mNativeAdTemplateView.destroyNativeAd();
        }
        super.onDestroyView();
    }

    @OnClick
    void multiPick() {
        startActivity(new Intent(getActivity(), ManageNormalSongActivity.class));
        EventTracker.logEvent(getContext(), "songs_tab", "multi_choose");
    }

    /**
     * Receives the list posted on "DELETE_SONG_FILE" and removes those songs from the adapter
     * without reloading.
     */
    private void updateSongs(List<Song> songs) {
        if (songAdapter != null) {
            songAdapter.removeSongs(songs);
        }
    }

    /**
     * Static, so the loader holds only a Context and no implicit reference to the fragment.
     */
    static final class SongListLoader extends AsyncDataLoader {

        public SongListLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            return NormalSongLoader.getAllSongs(getContext());
        }
    }

    @Override
    public final void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        mRvSong.setLayoutManager(new LinearLayoutManager(getContext()));
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main);

        songAdapter.bindToRecyclerView(mRvSong);

        // A view can have only one parent, so the ad view is detached from the inflated layout
        // before it becomes the adapter header.
        ViewGroup parent = (ViewGroup) mNativeAdTemplateView.getParent();
        parent.removeView(mNativeAdTemplateView);
        songAdapter.setHeaderView(mNativeAdTemplateView);

        // 8 dp converted to pixels, for example 16 px at density 2.0.
        int padding = DisplayUtils.dpToPx(getActivity(), 8.0f);
        GridSpacingDecoration decoration = new GridSpacingDecoration(1, 0, padding, 0, 0);
        mRvSong.addItemDecoration(decoration);

        NativeAdLoader.loadNativeAd(AdUnits.quinaryAdUnits, new NativeAdListener() {
            @Override
            public final void onAdLoaded(UnifiedNativeAd nativeAd) {
                super.onAdLoaded(nativeAd);
                // The ad can arrive after the view is destroyed, when unbind has set this field to
                // null.
                if (mNativeAdTemplateView != null) {
                    mNativeAdTemplateView.setNativeAd(nativeAd);
                    // The ad view is made visible here, on load. Nothing else in this file sets
                    // its visibility.
                    mNativeAdTemplateView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Bound to the fragment as lifecycle owner, so events are delivered according to its
        // lifecycle.
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, list -> updateSongs(list));

        // If a loader with this id already exists, initLoader reuses it and delivers its last
        // result instead of querying again.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
    }

    @OnClick
    void playAll() {
        FragmentActivity activity = getActivity();
        // Songs play only when the host activity is a PlayerActivity. The event is logged either
        // way.
        if (activity instanceof PlayerActivity) {
            if (songAdapter != null) {
                Song.play((PlayerActivity) activity, songAdapter.getData());
            }
        }

        EventTracker.logEvent(getContext(), "songs_tab", "play_all");
    }
}
