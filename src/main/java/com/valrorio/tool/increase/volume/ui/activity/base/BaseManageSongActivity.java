/*
 * Runs the manage-songs screen in a fixed order: restoreArguments lets the subclass read its
 * inputs, initViews builds the adapter with drag support, initEvents wires the buttons and
 * listeners, and only then does loadSongs fill the adapter. The adapter's selection listener
 * drives updateActions, which keeps the labels, enabled states and select-all box in step. Whether
 * the adapter has a playlist decides between deleting songs and removing them from that playlist,
 * and the end of a drag writes the new order back to the playlist and announces it on the event
 * bus.
 */
package com.valrorio.tool.increase.volume.ui.activity.base;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ConfirmCallback;
import com.Playlist;
import com.PlaylistRepository;
import com.ScreenHelper;
import com.Song;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerManageSongAdapter;
import com.valrorio.tool.increase.volume.ui.activity.AddToPlaylistActivity;
import com.valrorio.tool.increase.volume.ui.dialog.ConfirmDeleteSongDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Multi-select screen over the songs that loadSongs() gives (after restoreArguments): select all,
 * add the selection to a playlist, delete it (files), or remove it from the playlist set on
 * songAdapter, whose songs can then also be reordered by drag.
 */
public abstract class BaseManageSongActivity extends BaseMiniPlayerActivity {
    /**
     * Holds the selection (selectedItems) and the optional playlist; it is built in initViews,
     * which runs after restoreArguments, so it is still null inside restoreArguments.
     */
    protected RecyclerManageSongAdapter songAdapter;
    private CompoundButton mCbSelectAll;
    private TextView mTvAddToPlaylist;
    private TextView mTvRemove;

    public abstract void restoreArguments(Bundle savedInstanceState);

    public abstract List<Song> loadSongs();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_manage_song;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        ButterKnife.bind(this);
        // Comes before initViews and loadSongs so the subclass has its arguments when loadSongs
        // runs.
        restoreArguments(savedInstanceState);
        initViews();
        initEvents();
        // Filled last, after the selection and drag listeners are in place.
        songAdapter.setNewData(loadSongs());
    }

    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pl_manage_songs);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mTvAddToPlaylist = findViewById(R.id.tv_add_to_playlist);
        mTvRemove = findViewById(R.id.tv_remove);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        songAdapter = new RecyclerManageSongAdapter();
        songAdapter.bindToRecyclerView(recyclerView);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(songAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // A drag starts only from the iv_sort_order handle; false turns off starting a drag by
        // long press.
        songAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort_order, false);
    }

    public void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mCbSelectAll.setOnClickListener(v -> {
            // isChecked already holds the new state when the click listener runs, so checking
            // selects all and unchecking clears.
            if (mCbSelectAll.isChecked()) {
                songAdapter.selectAll();
            } else {
                songAdapter.clearSelection();
            }
        });
        mTvAddToPlaylist.setOnClickListener(v -> addToPlaylist());
        mTvRemove.setOnClickListener(v -> deleteSongs());
        // The adapter reports the selected count and whether every row is selected after each
        // change.
        songAdapter.setSelectionListener(this::updateActions);
        songAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                // Called as the dragged row passes others, so the device ticks on each step of the
                // move.
                source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // The order is saved once, when the drag ends, not on every move.
                saveSongOrder();
            }
        });
    }

    /** Both actions carry the count, e.g. "Delete  (3)"; with nothing selected they are disabled. */
    private void updateActions(int count, boolean allSelected) {
        // Locale.US keeps the count in ASCII digits whatever the device language.
        String suffix = count > 0 ? String.format(Locale.US, "  (%d)", count) : "";
        mTvAddToPlaylist.setText(getString(R.string.lib_add_to_playlist) + suffix);
        // The label reads remove when a playlist is set and delete otherwise, matching the branch
        // deleteSongs takes.
        mTvRemove.setText(getString(songAdapter.playlist == null ? R.string.delete : R.string.remove) + suffix);
        mTvAddToPlaylist.setEnabled(count > 0);
        mTvRemove.setEnabled(count > 0);
        // Unchecks the box when one row is deselected, and checks it when the last row is selected
        // by hand.
        mCbSelectAll.setChecked(allSelected);
    }

    private void addToPlaylist() {
        // Only ids go to the next screen, in the order selectedItems gives them.
        List<String> songIds = new ArrayList<>();
        for (Song song : songAdapter.selectedItems) {
            songIds.add(song.id);
        }
        AddToPlaylistActivity.start(this, songIds);
    }

    private void deleteSongs() {
        // Copied now so later selection changes do not alter what the dialog and its callback act
        // on.
        final List<Song> songs = new ArrayList<>(songAdapter.selectedItems);
        // The rows leave the list only when the user confirms in the dialog.
        ConfirmCallback callback = () -> songAdapter.removeItems(songs);
        if (songAdapter.playlist != null) {
            ConfirmDeleteSongDialog.showForPlaylist(this, songAdapter.playlist, songs, callback);
        } else {
            ConfirmDeleteSongDialog.showForSongs(this, songs, callback);
        }
    }

    /** Drag is possible only with a playlist set (the handle shows only then). */
    private void saveSongOrder() {
        Playlist playlist = songAdapter.playlist;
        // Copied first, so the clear below cannot empty the source of the new order even if the
        // two lists are shared.
        List<Song> order = new ArrayList<>(songAdapter.getData());
        playlist.songs.clear();
        playlist.songs.addAll(order);
        PlaylistRepository.savePlaylist(this, playlist);
        // Listeners get the same Playlist object, with its songs already in the new order and
        // saved.
        LiveEventBus.get("UPDATE_PLAYLIST_SONG_ORDER").post(playlist);
    }
}
