/*
 * Binds each queued Song as one line of text after BaseMultiPickAdapter's binding. For example,
 * title "Song" with artist "Band" reads "Song   - Band".
 */
package com.valrorio.tool.increase.volume.adapter;

import com.Song;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;

import java.util.List;

/**
 * The queue in manage mode: a row tap selects or deselects its song, and rows are dragged by
 * iv_sort_order.
 */
public class RecyclerManageShowingQueueAdapter extends BaseMultiPickAdapter<Song> {

    public RecyclerManageShowingQueueAdapter(List<Song> data) {
        super(R.layout.recycler_item_manage_showing_queue, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Song song) {
        // The base binding runs first, so the text set next is applied after it.
        super.convert(holder, song);
        holder.setText(R.id.tv_content, song.title + "   - " + song.artistName);
    }
}
