/*
 * Shows the user's playlists under a header of fixed entries, loads them in the background with
 * loader 1, and keeps the list in step through LiveEventBus events for create, rename, reorder,
 * song toggles, bulk updates and song deletions. Opening a favorite playlist, or the recently
 * played, last added or most played screen, goes through showAdThen. When its shared counter is
 * even and an interstitial is loaded, showAdThen shows the ad and parks the navigation in
 * pendingAction until the ad closes. The interstitial is requested in onViewCreated and stored
 * once loaded, and onDestroyView destroys the adapter's native ad.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.AdLoader;
import com.AdUnits;
import com.AsyncDataLoader;
import com.BaseFragment;
import com.EventTracker;
import com.InterstitialAdListener;
import com.Playlist;
import com.PlaylistRepository;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.VBApp;
import com.valrorio.tool.increase.volume.adapter.RecyclerPlaylistAdapter;
import com.valrorio.tool.increase.volume.ui.activity.ManagePlaylistActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistDetailActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistLastAddedActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistMostPlayedActivity;
import com.valrorio.tool.increase.volume.ui.activity.PlaylistRecentlyPlayedActivity;
import com.valrorio.tool.increase.volume.ui.dialog.UpdatePlaylistDialog;
import com.google.android.gms.ads.InterstitialAd;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class PlaylistFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    /**
     * It is static, so every PlaylistFragment instance shares one count and the count outlives
     * view recreation.
     */
    private static int adCounter;
    private RecyclerPlaylistAdapter adapter;
    /**
     * Set by onAdLoaded, and null until an ad has arrived.
     */
    InterstitialAd interstitialAd;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    /**
     * Set by showAdThen just before the ad is shown and run from onAdClosed.
     */
    VBApp.NextAction pendingAction;

    /**
     * Reads all playlists from PlaylistRepository on a background thread.
     */
    static final class PlaylistLoader extends AsyncDataLoader {
        public PlaylistLoader(Context context) {
            super(context);
        }

        @Override
        public final Object loadInBackground() {
            return PlaylistRepository.getPlaylists(getContext());
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    public final Loader<List<Playlist>> onCreateLoader(int id, Bundle args) {
        return new PlaylistLoader(getActivity());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        List list = (List) data;
        this.adapter.setNewData(list);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onViewCreated(Bundle bundle) {
        this.mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new RecyclerPlaylistAdapter();
        this.adapter.bindToRecyclerView(this.mRvPlaylist);
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
        ((ViewGroup) this.mLayoutHeader.getParent()).removeView(this.mLayoutHeader);
        // The header is first detached from its layout parent, because a view that already has a
        // parent cannot be added elsewhere; the adapter then shows it as its header.
        this.adapter.setHeaderView(this.mLayoutHeader);
        // A new playlist is inserted into the adapter unless it is already present.
        LiveEventBus.get("CREATE_PLAYLIST", Playlist.class).observe(this, playlist -> {
            addPlaylistItem(playlist);
        });
        LiveEventBus.get("RENAME_PLAYLIST", Playlist.class).observe(this, playlist -> {
            updatePlaylistItem(playlist);
        });
        // UPDATE_ALL_PLAYLIST and DELETE_SONG_FILE both restart loader 1 and reload every
        // playlist. Rename, reorder and toggle update a single row instead.
        LiveEventBus.get("UPDATE_ALL_PLAYLIST", Void.class).observe(this, unused -> {
            requestPlaylists(unused);
        });
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER", Playlist.class).observe(this, playlist -> {
            refreshPlaylist(playlist);
        });
        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class).observe(this, pair -> {
            onPlaylistPairToggled(pair);
        });
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(this, list -> {
            requestPlaylistList(list);
        });
        // The id 1 is shared with both restart methods below.
        LoaderManager.getInstance(this).initLoader(1, null, this);
        // A new interstitial is requested each time the view is created. onAdLoaded keeps it for
        // showAdThen, and onAdClosed resumes whatever navigation was parked there.
        AdLoader.loadInterstitial(getContext(), AdUnits.quaternaryAdUnits, new InterstitialAdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                if (PlaylistFragment.this.pendingAction != null) {
                    PlaylistFragment.this.pendingAction.toNextAction();
                }
            }

            @Override
            public final void onAdLoaded(InterstitialAd interstitialAd) {
                PlaylistFragment.this.interstitialAd = interstitialAd;
            }
        });
    }

    @Override
    public final void onDestroyView() {
        // The adapter's native ad is destroyed and dropped before super tears down the view.
        if (this.adapter != null && this.adapter.nativeAd != null) {
            this.adapter.nativeAd.destroy();
            this.adapter.nativeAd = null;
        }
        super.onDestroyView();
    }

    private void requestPlaylists(Void unused) {
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    private void requestPlaylistList(List list) {
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }

    private void updatePlaylistItem(Playlist playlist) {
        // Events that arrive before the adapter exists, or that carry a null playlist, are
        // ignored.
        if (this.adapter != null && playlist != null) {
            this.adapter.updatePlaylist(playlist);
        }
    }

    private void addPlaylistItem(Playlist playlist) {
        // contains uses Playlist equality, so a playlist already in the list is not added twice. A
        // new one goes in at index 1.
        if (this.adapter != null && playlist != null && !this.adapter.getData().contains(playlist)) {
            this.adapter.addPlaylistAt(1, playlist);
        }
    }

    /**
     * Only logs an analytics event and does not touch the adapter.
     */
    private void onPlaylistAdded(Playlist playlist) {
        EventTracker.logEvent(getContext(), "playlist_tab", "add_done");
    }

    private void onPlaylistPairToggled(Pair pair) {
        // The pair's first element is treated as the affected playlist, and its second is not
        // used.
        Playlist playlist = (Playlist) pair.first;
        refreshPlaylist(playlist);
    }

    private void refreshPlaylist(Playlist playlist) {
        // The playlist is read again by id, so the row shows the stored state rather than the
        // event's copy. If nothing is stored under that id, the row is left unchanged.
        Playlist storedPlaylist = PlaylistRepository.getPlaylist(getContext(), playlist.id);
        if (this.adapter != null && storedPlaylist != null) {
            this.adapter.updatePlaylist(storedPlaylist);
        }
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Playlist playlist = this.adapter.getItem(position);
        // A null item from getItem is ignored.
        if (playlist != null) {
            // Only favorites go through the ad check. Other playlists open the detail screen
            // directly, with the same KEY_DATA_ID extra.
            if (Playlist.isFavorite(getContext(), playlist)) {
                showAdThen(() -> {
                    openPlaylistDetail(playlist);
                });
                EventTracker.logEvent(getContext(), "playlist_tab", "favourite");
                return;
            }
            Intent intent = new Intent(getContext(), PlaylistDetailActivity.class);
            intent.putExtra("KEY_DATA_ID", playlist.id);
            startActivity(intent);
        }
    }

    @OnClick
    void createPlaylist() {
        // The dialog's callback receives the created playlist and only logs it.
        UpdatePlaylistDialog.show(getActivity(), playlist -> {
            onPlaylistAdded(playlist);
        });
    }

    @OnClick
    void multiPick() {
        // Opens the multi-select screen straight away, without an ad.
        startActivity(new Intent(getActivity(), ManagePlaylistActivity.class));
        EventTracker.logEvent(getContext(), "playlist_tab", "multi_choose");
    }

    @OnClick
    void openRecentlyPlayed() {
        showAdThen(() -> {
            openRecentlyPlayedScreen();
        });
        EventTracker.logEvent(getContext(), "playlist_tab", "recently_played");
    }

    private void openRecentlyPlayedScreen() {
        startActivity(new Intent(getActivity(), PlaylistRecentlyPlayedActivity.class));
    }

    @OnClick
    void openLastAdded() {
        showAdThen(() -> {
            openLastAddedScreen();
        });
        EventTracker.logEvent(getContext(), "playlist_tab", "last_added");
    }

    private void openLastAddedScreen() {
        startActivity(new Intent(getActivity(), PlaylistLastAddedActivity.class));
    }

    @OnClick
    void openMostPlayed() {
        showAdThen(() -> {
            openMostPlayedScreen();
        });
        EventTracker.logEvent(getContext(), "playlist_tab", "most_played");
    }

    private void openMostPlayedScreen() {
        startActivity(new Intent(getActivity(), PlaylistMostPlayedActivity.class));
    }

    // On every other call a loaded interstitial is shown first and the action runs when it closes.
    private void showAdThen(final VBApp.NextAction nextAction) {
        // Worked trace: with adCounter 0 and an ad loaded, the ad shows and the counter becomes 1.
        // The next call takes the else branch, runs at once and makes it 2. With no ad loaded the
        // counter stays even, so each call checks for an ad again.
        if (adCounter % 2 == 0) {
            if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
                if (nextAction != null) {
                    nextAction.toNextAction();
                }
            } else {
                // Stored for onAdClosed. The action does not run here.
                this.pendingAction = nextAction;
                // The counter only advances once the ad is actually shown.
                this.interstitialAd.show();
                adCounter++;
            }
        } else {
            adCounter++;
            if (nextAction != null) {
                nextAction.toNextAction();
            }
        }
    }

    private void openPlaylistDetail(Playlist playlist) {
        // Passes the playlist id as KEY_DATA_ID, the same extra used for non-favorite clicks.
        Intent intent = new Intent(getContext(), PlaylistDetailActivity.class);
        intent.putExtra("KEY_DATA_ID", playlist.id);
        startActivity(intent);
    }
}
