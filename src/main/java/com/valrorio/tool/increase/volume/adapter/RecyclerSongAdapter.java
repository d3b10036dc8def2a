/*
 * Binds songs into a caller-chosen row layout and highlights the song that equals the play queue's
 * current song with a playing tag and gradient text. A row tap hands the whole list to
 * ShowingQueue, starting at that song, and the more button opens an options dialog tied to
 * currentPlaylist. setNewData, removeSongs and setDataSizeListener report the data size to the
 * listener.
 */
package com.valrorio.tool.increase.volume.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.PlayQueue;
import com.ShowingQueue;
import com.Playlist;
import com.EventTracker;
import com.Song;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity;
import com.valrorio.tool.increase.volume.ui.dialog.OptionsSongDialog;
import com.valrorio.tool.increase.volume.view.VerticalGradientTextView;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

public class RecyclerSongAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    /**
     * Handed to each options dialog opened from a row.
     */
    public Playlist currentPlaylist;

    private OnDataSizeChangedListener dataSizeListener;
    private boolean gifTagEnabled;

    /**
     * Starts with no data; the given layout may lack the thumb, serial or tag views, which is why
     * convert checks them for null.
     */
    public RecyclerSongAdapter(int layoutId) {
        super(layoutId, null);
    }

    private void notifyDataSizeChanged() {
        if (null != dataSizeListener) {
            dataSizeListener.onDataSizeChanged(mData.size(), mData.isEmpty());
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Song song) {

        // set thumb
        ImageView ivThumb = holder.getView(R.id.iv_thumb);
        if (null != ivThumb) {
            Glide.with(mContext).load(song)
                    .placeholder(R.drawable.ic_song_default)
                    .centerCrop()
                    .into(ivThumb);
        }

        // set serial
        final boolean isCurrentSong = song.equals(PlayQueue.getCurrentSong());
        TextView tvSerial = holder.getView(R.id.tv_serial);
        if (null != tvSerial) {
            // The serial is the song's first matching index plus one, zero-padded with US digits:
            // index 0 gives 01 and index 11 gives 12; a song equal to an earlier one shows that
            // earlier serial.
            tvSerial.setText(String.format(Locale.US,"%02d", mData.indexOf(song) + 1));
            // INVISIBLE rather than GONE keeps the serial's space in the current song's row.
            tvSerial.setVisibility(isCurrentSong ? View.INVISIBLE : View.VISIBLE);
        }

        // set tag
        ImageView ivTagPlaying = holder.getView(R.id.iv_tag_playing);
        if (null != ivTagPlaying) {
            ivTagPlaying.setVisibility(isCurrentSong ? View.VISIBLE : View.GONE);
            Glide.with(mContext)
                    .load(gifTagEnabled ? R.drawable.ic_playing_tag_gif : R.drawable.ic_playing_tag)
                    .into(ivTagPlaying);
        }

        // set title
        VerticalGradientTextView tvSongName = holder.getView(R.id.tv_song_name);
        tvSongName.setText(song.title);
        tvSongName.setGradientEnabled(isCurrentSong);

        // set subtitle
        VerticalGradientTextView tvArtist = holder.getView(R.id.tv_artist);
        tvArtist.setText(song.artistName);
        tvArtist.setGradientEnabled(isCurrentSong);

        // set click listener
        holder.getView(R.id.iv_more).setOnClickListener(v -> showOptions(song, v));
        // Tapping a row plays that song in this list's order, but only inside a
        // BaseMiniPlayerActivity.
        holder.itemView.setOnClickListener(v -> playSong(song, v));
    }

    private void playSong(Song song, View view) {
        if (mContext instanceof BaseMiniPlayerActivity) {
            // The full adapter list becomes the showing queue with the tapped song as its start,
            // then the mini player is redrawn to match.
            ShowingQueue.setQueue(mData, song);
            ((BaseMiniPlayerActivity) mContext).refreshMiniPlayer();
        }
    }

    /**
     * show options menu
     */
    private void showOptions(Song song, View view) {
        final OptionsSongDialog optionsSongDialog = new OptionsSongDialog();
        optionsSongDialog.playlist = currentPlaylist;
        optionsSongDialog.song = song;
        optionsSongDialog.updateDeleteText();
        // The context must be an AppCompatActivity, or the cast throws.
        optionsSongDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), null);

        if (mContext instanceof MusicActivity) {
            EventTracker.logEvent(mContext, "songs_tab", "more");
        }
    }

    public final void removeSongs(List<Song> songList) {
        // Indices are looked up per song after earlier removals; songs not present are skipped,
        // and the listener is notified once at the end.
        for (Song song : songList) {
            final int index = mData.indexOf(song);
            if (index != -1) {
                remove(index);
            }
        }
        notifyDataSizeChanged();
    }

    public final void setGifTagEnabled(boolean enabled) {
        this.gifTagEnabled = enabled;
        // Rebinds every row so each visible tag reloads the chosen drawable.
        notifyDataSetChanged();
    }

    public final void setDataSizeListener(OnDataSizeChangedListener listener) {
        dataSizeListener = listener;
        // The new listener gets the current size at once, not only on later changes.
        notifyDataSizeChanged();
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
