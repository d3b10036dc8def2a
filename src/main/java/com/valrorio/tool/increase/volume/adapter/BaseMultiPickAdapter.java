/*
 * selectedItems is the only state added to the base adapter. Every path that changes it or the
 * data ends in notifySelectionChanged, which rebinds all rows so convert redraws the check boxes,
 * then reports the count. Subclasses pass a layout containing cb_select and must call
 * super.convert, or their rows lose tap toggling.
 */
package com.valrorio.tool.increase.volume.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list of the manage screens: a row tap toggles its item, the row's check box
 * (cb_select) shows it, and the listener hears the selected count after each change.
 */
public abstract class BaseMultiPickAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    public interface SelectionListener {
        void onSelectionChanged(int count, boolean allSelected);
    }

    /**
     * Public and mutable; items match by equals, so two equal items in the data share one
     * selection entry.
     */
    public final List<T> selectedItems = new ArrayList<>();
    private SelectionListener selectionListener;

    BaseMultiPickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        holder.setChecked(R.id.cb_select, selectedItems.contains(item));
        // Replaces any click listener the row had, on every bind.
        holder.itemView.setOnClickListener(v -> toggle(item));
    }

    private void toggle(T item) {
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        notifySelectionChanged();
    }

    public final void selectAll() {
        selectedItems.clear();
        // Copies the data, so later data changes do not reach the selection.
        selectedItems.addAll(mData);
        notifySelectionChanged();
    }

    public final void clearSelection() {
        selectedItems.clear();
        notifySelectionChanged();
    }

    public final void removeItems(List<T> items) {
        mData.removeAll(items);
        selectedItems.removeAll(items);
        notifySelectionChanged();
    }

    /** Items no longer in the list leave the selection too. */
    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        // Keeps only the selected items that are still equal to some item in the new data.
        selectedItems.retainAll(mData);
        notifySelectionChanged();
    }

    /** The listener is called right away with the current selection. */
    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        notifyDataSetChanged();
        if (selectionListener != null) {
            // An empty list reports allSelected as false: with 0 items and 0 selected, the sizes
            // match but the list is empty.
            selectionListener.onSelectionChanged(selectedItems.size(),
                    !mData.isEmpty() && selectedItems.size() == mData.size());
        }
    }
}
