/*
 * Shows the songs of the play queue, marking the song that equals the current song with a playing
 * tag and appending the artist in smaller colored text. The size listener receives the data size
 * when it is set and after each setNewData.
 */
package com.valrorio.tool.increase.volume.adapter;

import android.widget.ImageView;

import com.PlayQueue;
import com.SpannableBuilder;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecyclerShowingQueueAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    /**
     * Read only in convert, so a change shows once rows are rebound.
     */
    public boolean gifTagEnabled;

    private OnDataSizeChangedListener dataSizeListener;

    public RecyclerShowingQueueAdapter(List<Song> data) {
        super(R.layout.recycler_item_showing_queue, data);
    }

    private void notifyDataSizeChanged() {
        if (null != dataSizeListener) {
            dataSizeListener.onDataSizeChanged(mData.size(), mData.isEmpty());
        }
    }

    public final void setDataSizeListener(OnDataSizeChangedListener listener) {
        dataSizeListener = listener;
        notifyDataSizeChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, Song song) {
        final boolean isCurrentSong = song.equals(PlayQueue.getCurrentSong());
        holder.setVisible(R.id.iv_tag_playing, isCurrentSong);
        Glide.with(mContext)
                .load(gifTagEnabled ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                .into((ImageView) holder.getView(R.id.iv_tag_playing));
        String songName = song.title;
        // The artist part, with its leading spacer, is the exact text that receives the size 11
        // and color span.
        String songArtist = "   - " + song.artistName;
        CharSequence content = SpannableBuilder.from(songName + songArtist)
                .span(songArtist).size(11).color(R.color.artist_color);
        holder.setText(R.id.tv_content, content);
        // Registers the remove button as a child view, so the adapter's item-child click listener
        // receives its taps.
        holder.addOnClickListener(R.id.iv_remove);
    }

    @Override
    public void setNewData(List<Song> data) {
        super.setNewData(data);
        notifyDataSizeChanged();
    }

    public interface OnDataSizeChangedListener {
        /**
         * Called when the amount of playlist data changes.
         *
         * @param size The size of the new playlist queue.
         * @param empty Whether the current playlist is empty
         */
        void onDataSizeChanged(int size, boolean empty);
    }
}
