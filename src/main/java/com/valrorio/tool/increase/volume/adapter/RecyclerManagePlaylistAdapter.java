/*
 * Binds playlist rows for the manage screen. convert first lets BaseMultiPickAdapter do its own
 * binding, then sets the name and a plural song count on top of it.
 */
package com.valrorio.tool.increase.volume.adapter;

import com.Playlist;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;

import java.util.List;

/**
 * Playlists of ManagePlaylistActivity: selectable rows, dragged by iv_sort_order.
 */
public class RecyclerManagePlaylistAdapter extends BaseMultiPickAdapter<Playlist> {

    public RecyclerManagePlaylistAdapter(List<Playlist> data) {
        super(R.layout.recycler_item_manage_playlist, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Playlist playlist) {
        super.convert(holder, playlist);
        // The size serves as both the plural selector and the format argument, so an empty
        // playlist is shown with 0.
        int songCount = playlist.songs.size();
        holder.setText(R.id.tv_playlist, playlist.name);
        holder.setText(R.id.tv_song_count,
                mContext.getResources().getQuantityString(R.plurals.song_count, songCount, songCount));
    }
}
