/*
 * Connects PlaylistFragment to its layout. The constructor fills the header and list fields and
 * attaches a debounced click listener to each of five views, calling the matching @OnClick method
 * on the fragment. Each clicked view is kept in a field. unbind reverses this: it nulls the
 * fragment's fields, removes every listener and forgets the views. Once target is null, a second
 * unbind call throws instead of clearing anything.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
    /**
     * The click views are kept only so that unbind can detach their listeners.
     */
    private View lastAddedView;
    private View multiPickView;
    private View mostPlayedView;
    private PlaylistFragment target;
    private View recentlyPlayedView;
    private View createPlaylistView;

    public PlaylistFragment_ViewBinding(PlaylistFragment playlistFragment, View view) {
        this.target = playlistFragment;
        playlistFragment.mLayoutHeader = Utils.findRequiredViewAsType(view, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
        playlistFragment.mRvPlaylist = Utils.findRequiredViewAsType(view, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        // findRequiredView throws if the id is missing from the layout, naming the bound method in
        // the message.
        View clickTarget = Utils.findRequiredView(view, R.id.layout_last_added, "method 'openLastAdded'");
        this.lastAddedView = clickTarget;
        // DebouncingOnClickListener drops a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap calls openLastAdded once.
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                playlistFragment.openLastAdded();
            }
        });
        // The same local is reused for each view, and its field is stored before the listener is
        // set so unbind can reach it.
        clickTarget = Utils.findRequiredView(view, R.id.layout_recently_played, "method 'openRecentlyPlayed'");
        recentlyPlayedView = clickTarget;
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                playlistFragment.openRecentlyPlayed();
            }
        });
        clickTarget = Utils.findRequiredView(view, R.id.layout_most_played, "method 'openMostPlayed'");
        mostPlayedView = clickTarget;
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                playlistFragment.openMostPlayed();
            }
        });
        clickTarget = Utils.findRequiredView(view, R.id.iv_multi_pick, "method 'multiPick'");
        multiPickView = clickTarget;
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                playlistFragment.multiPick();
            }
        });
        clickTarget = Utils.findRequiredView(view, R.id.iv_create_playlist, "method 'createPlaylist'");
        createPlaylistView = clickTarget;
        clickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                playlistFragment.createPlaylist();
            }
        });
    }

    @Override
    public void unbind() {
        PlaylistFragment playlistFragment = this.target;
        if (playlistFragment != null) {
            this.target = null;
            playlistFragment.mLayoutHeader = null;
            playlistFragment.mRvPlaylist = null;
            // Each listener captures playlistFragment, so removing it drops the views' reference
            // to the fragment.
            this.lastAddedView.setOnClickListener(null);
            this.lastAddedView = null;
            this.recentlyPlayedView.setOnClickListener(null);
            this.recentlyPlayedView = null;
            this.mostPlayedView.setOnClickListener(null);
            this.mostPlayedView = null;
            this.multiPickView.setOnClickListener(null);
            this.multiPickView = null;
            this.createPlaylistView.setOnClickListener(null);
            this.createPlaylistView = null;
            return;
        }
        // A repeated unbind ends here, because target was nulled by the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
