/*
 * Sets the content view in onCreate, and in onPostCreate, once the subclass has bound its views,
 * builds a one-row list that shows the queue's current song. updateMiniPlayer is the one place
 * that reads PlayQueue; metadata changes call it and set the seek bar's length, while playback
 * changes swap the play icon and start or stop the seek bar's progress animation. A tap on the row
 * opens the playing card.
 */
package com.valrorio.tool.increase.volume.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PlayQueue;
import com.PlayerActivity;
import com.Song;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.PlayingCardActivity;
import com.valrorio.tool.increase.volume.ui.dialog.ShowingQueueDialog;
import com.valrorio.tool.increase.volume.view.MediaSeekBar;

import java.util.ArrayList;

/**
 * A PlayerActivity whose layout (from getLayoutId()) includes the mini player,
 * layout_mini_player. Subclasses bind it with ButterKnife.bind(this) in their onCreate; the bar is
 * set up afterwards, in onPostCreate, and hides while the queue is empty.
 */
public abstract class BaseMiniPlayerActivity extends PlayerActivity {

    /**
     * All five must be set before onPostCreate runs; they are used there and in the player
     * callbacks without null checks.
     */
    ViewGroup mLayoutBg;
    ViewGroup mLayoutMiniPlayer;
    RecyclerView mRvQueue;
    ImageView mIvPlay;
    MediaSeekBar mSbProgress;

    /**
     * Holds at most one song, the current one; built in onPostCreate.
     */
    private BaseQuickAdapter<Song, BaseViewHolder> songAdapter;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done here so subclasses can look up views right after super.onCreate.
        setContentView(getLayoutId());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mRvQueue.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; updateMiniPlayer gives it its row.
        songAdapter = new BaseQuickAdapter<Song, BaseViewHolder>(R.layout.recycler_item_mini_player, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, Song song) {
                holder.setText(R.id.tv_song_name, song.title);
                holder.setText(R.id.tv_artist, song.artistName);
            }
        };
        songAdapter.bindToRecyclerView(mRvQueue);
        songAdapter.setOnItemClickListener((adapter, view, position) -> showPlayingCard());
        // Shows the current state at once instead of waiting for the first player callback.
        updateMiniPlayer();
    }

    /** Plays the queue's current song, e.g. a tapped row, and shows it in the bar. */
    public void refreshMiniPlayer() {
        getTransportControls().play();
        updateMiniPlayer();
    }

    private void updateMiniPlayer() {
        Song song = PlayQueue.getCurrentSong();
        // GONE rather than INVISIBLE, so the bar takes no space while there is no current song.
        mLayoutBg.setVisibility(song == null ? View.GONE : View.VISIBLE);
        ArrayList<Song> current = new ArrayList<>();
        if (song != null) {
            current.add(song);
        }
        // setNewData replaces the list, so a song change swaps the row rather than adding one.
        songAdapter.setNewData(current);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        updateMiniPlayer();
        if (metadata != null) {
            // The duration in milliseconds becomes the bar's max, in the same units as the
            // playback position below.
            mSbProgress.setMax((int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        }
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state == null) {
            return;
        }
        // Uses the inherited isPlaying flag, read after the super call.
        mIvPlay.setImageResource(isPlaying ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn);
        int position = (int) state.getPosition();
        mSbProgress.setProgress(position);
        if (isPlaying) {
            // Runs from the position to the end in real time: position 30000 with max 180000 moves
            // over the remaining 150000 ms, one unit per millisecond.
            mSbProgress.animateProgress(position, mSbProgress.getMax(), mSbProgress.getMax() - position);
        } else {
            // While not playing, the bar rests at the reported position.
            mSbProgress.stopProgressAnimation();
        }
    }

    void showPlayingCard() {
        startActivity(new Intent(this, PlayingCardActivity.class));
    }

    void showQueue() {
        // No tag, so the dialog is shown without a name to look it up by.
        new ShowingQueueDialog().show(getSupportFragmentManager(), null);
    }
}
