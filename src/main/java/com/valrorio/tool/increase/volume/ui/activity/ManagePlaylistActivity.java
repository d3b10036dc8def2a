/*
 * Lets the user reorder and delete every playlist except favorites. onCreate fills a selectable,
 * draggable adapter from PlaylistRepository with favorites removed, and it keeps the delete button
 * in step with the selection. Deleting goes through a confirmation dialog whose callback removes
 * the rows. A finished drag saves the new order with favorites put back at the front. Both paths
 * post UPDATE_ALL_PLAYLIST, and a TOGGLE_SONGS_IN_PLAYLIST event reloads the list.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.HapticFeedbackConstants;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Playlist;
import com.PlaylistRepository;
import com.ScreenHelper;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerManagePlaylistAdapter;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity;
import com.valrorio.tool.increase.volume.ui.dialog.ConfirmDeletePlaylistDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ManagePlaylistActivity extends BaseMiniPlayerActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRvPlaylist;

    @BindView(R.id.tv_remove)
    TextView mTvRemove;
    RecyclerManagePlaylistAdapter adapter;


    /**
     * The selection is copied before the dialog opens, so the list the dialog deletes and the list
     * later removed from the adapter are the same even if the adapter's selection changes in the
     * meantime.
     */
    @OnClick
    void deletePlaylists() {
        final List<Playlist> selectedPlaylists = new ArrayList<>(adapter.selectedItems);
        ConfirmDeletePlaylistDialog.showDialog(this, selectedPlaylists, () -> onPlaylistsChanged(selectedPlaylists));

    }

    /**
     * Called back by the delete dialog; it drops the deleted rows locally and posts
     * UPDATE_ALL_PLAYLIST with no payload so observers elsewhere can reload.
     */
    private void onPlaylistsChanged(List<Playlist> deletedPlaylists) {
        adapter.removeItems(deletedPlaylists);
        LiveEventBus.get("UPDATE_ALL_PLAYLIST")
                .post(null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_multi_pick_playlist;
    }

    /**
     * Also bound to the iv_back click by the view binding.
     */
    @OnClick
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ScreenHelper.setup(this);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.manage_playlist);
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerManagePlaylistAdapter(loadPlaylists());
        adapter.bindToRecyclerView(mRvPlaylist);
        adapter.setSelectionListener((count, allSelected) -> updateDeleteButton(count, allSelected));
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvPlaylist);
        // Drags start from the iv_sort_order view in each row, and the ItemTouchHelper attached
        // above performs the moves.
        adapter.enableDragItem(itemTouchHelper, R.id.iv_sort_order, false);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Haptic feedback fires on every step of a drag, and FLAG_IGNORE_GLOBAL_SETTING
                // makes it play even when the user has turned touch feedback off.
                source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // The adapter's rows come from loadPlaylists, which removed favorites, so without
                // adding it back here the save would drop it from the stored list. If the
                // favorites playlist cannot be found, the list is saved without it.
                List<Playlist> updatedList = new ArrayList<>(adapter.getData());
                // The favorites playlist is kept first in the saved order.
                Playlist favoritePlaylist = PlaylistRepository.getPlaylist(ManagePlaylistActivity.this, Playlist.favoritesPlaylist(ManagePlaylistActivity.this).id);
                if (favoritePlaylist != null) {
                    updatedList.add(0, favoritePlaylist);
                }
                PlaylistRepository.save(ManagePlaylistActivity.this, "playlist", updatedList);
                LiveEventBus.get("UPDATE_ALL_PLAYLIST")
                        .post(null);
            }
        });

        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, pair -> refreshPlaylists(pair));


    }

    private void refreshPlaylists(Pair pair) {
        if (adapter != null) {
            // The selection is cleared before the new data arrives, so no selected entry refers to
            // a playlist object that is no longer in the list.
            adapter.selectedItems.clear();
            adapter.setNewData(loadPlaylists());
        }
    }

    private List<Playlist> loadPlaylists() {
        List<Playlist> items = PlaylistRepository.getPlaylists(this);
        // remove finds the favorites entry through Playlist.equals; if nothing matches, the list
        // is returned unchanged.
        items.remove(Playlist.favoritesPlaylist(this));
        return items;
    }

    private void updateDeleteButton(final int count, final boolean allSelected) {
        String text = getString(R.string.delete);
        // For a count of 3, the label becomes the delete string followed by "  (3)"; with a count
        // of 0 it is the plain string and the button is disabled.
        if (count > 0) {
            text = text + String.format(Locale.US, "  (%d)", count);
        }
        mTvRemove.setText(text);
        mTvRemove.setEnabled(count > 0);
    }
}
