package com.valrorio.tool.increase.volume.adapter;

import com.Song;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue in manage mode: a row tap selects or deselects its song, and rows are dragged by
 * iv_sort_order. Every change of the selection is reported with its size and whether all songs
 * are selected.
 */
public class RecyclerManageShowingQueueAdapter extends BaseItemDraggableAdapter<Song, BaseViewHolder> {

    public final List<Song> selectedItems = new ArrayList<>();

    private OnSelectionChangeListener selectionListener;

    public RecyclerManageShowingQueueAdapter(List<Song> data) {
        super(R.layout.recycler_item_manage_showing_queue, data);
        setOnItemClickListener((adapter, view, position) -> {
            Song song = getItem(position);
            if (!selectedItems.remove(song)) {
                selectedItems.add(song);
            }
            notifyDataSetChanged();
            notifySelectionChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, Song song) {
        holder.setText(R.id.tv_content, song.title + "   - " + song.artistName);
        holder.setChecked(R.id.cb_select, selectedItems.contains(song));
    }

    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(mData);
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /** Songs no longer in the list leave the selection too. */
    @Override
    public void setNewData(List<Song> data) {
        super.setNewData(data);
        selectedItems.retainAll(mData);
        notifySelectionChanged();
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItems.size(),
                    !mData.isEmpty() && selectedItems.size() == mData.size());
        }
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(int size, boolean selectAll);
    }
}
