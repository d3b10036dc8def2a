/*
 * Shared test helpers that act through real views and the real repository instead of calling into
 * activities. row() forces a layout so view holders exist. drag() feeds a drag through the adapter
 * library's callback in start, move, end order. playlist() appends a playlist to the stored list.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Playlist;
import com.PlaylistRepository;
import com.SessionBridge;
import com.Song;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

import java.util.List;

/** Test-only: what a user does on the playlist screens, and the waits it needs. */
public final class ScreenActions {

    /** Butter Knife takes one click per main-looper turn. */
    public static void click(View view) {
        view.performClick();
        SessionBridge.idle();
    }

    /** The row at this adapter position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView has bound no holders and
        // findViewHolderForAdapterPosition finds none. The fixed size is taller than the short
        // lists these tests use need.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the row at adapter position from onto the one at to, and drops it. */
    public static void drag(RecyclerView list, int from, int to) {
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback((BaseItemDraggableAdapter<?, ?>) list.getAdapter());
        RecyclerView.ViewHolder source = list.getChildViewHolder(row(list, from));
        // The drag is started, moved once onto the target holder, and ended by clearView; the
        // tests read the stored order only after that last step.
        callback.onSelectedChanged(source, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, source, list.getChildViewHolder(row(list, to)));
        callback.clearView(list, source);
    }

    /** Stores a playlist after favorites. */
    public static Playlist playlist(Context context, String id, List<Song> songs) {
        Playlist playlist = new Playlist(id);
        playlist.name = id;
        playlist.songs.addAll(songs);
        // The current list is read and the new playlist is appended, so it lands after favorites
        // and any earlier playlists before the whole list is saved back under "playlist".
        List<Playlist> playlists = PlaylistRepository.getPlaylists(context);
        playlists.add(playlist);
        PlaylistRepository.save(context, "playlist", playlists);
        return playlist;
    }
}
