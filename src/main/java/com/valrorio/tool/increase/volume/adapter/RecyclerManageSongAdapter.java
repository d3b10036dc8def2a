/*
 * Binds manage-screen song rows after BaseMultiPickAdapter's binding. The optional playlist only
 * switches each row's drag handle on or off. setPlaylist rebinds every row, so the handles follow
 * the change at once.
 */
package com.valrorio.tool.increase.volume.adapter;

import android.view.View;

import com.Playlist;
import com.Song;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;

/**
 * Songs of the manage screens as selectable rows. With a playlist set, each row shows its drag
 * handle (iv_sort_order) and the selection is removed from that playlist rather than deleted.
 */
public class RecyclerManageSongAdapter extends BaseMultiPickAdapter<Song> {
    /**
     * The field is public, so callers can also assign it directly. If they do, rows keep their old
     * handle visibility until the next rebind.
     */
    public Playlist playlist;

    public RecyclerManageSongAdapter() {
        // Starts with no data; the list is supplied later through the base adapter.
        super(R.layout.recycler_item_manage_song, null);
    }

    public final void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Song song) {
        super.convert(holder, song);
        holder.setText(R.id.tv_song_name, song.title);
        holder.setText(R.id.tv_artist, song.artistName);
        holder.getView(R.id.iv_sort_order).setVisibility(playlist != null ? View.VISIBLE : View.GONE);
    }
}
