/*
 * A full-screen now-playing card. It shows artwork, title, artist and a progress bar with elapsed
 * and total time, plus controls for play, previous, next, play mode, favorite, add-to-playlist and
 * queue. Playback callbacks from the PlayerActivity base update the views, and the activity
 * finishes itself as soon as the play queue is empty. Event-bus messages keep the favorite and
 * play-mode icons in step with changes made elsewhere, and every close slides the card out to the
 * bottom.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.NormalSongLoader;
import com.PlayQueue;
import com.PlayerActivity;
import com.Playlist;
import com.PlaylistRepository;
import com.ScreenHelper;
import com.Song;
import com.TimeFormatter;
import com.bumptech.glide.Glide;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.dialog.ShowingQueueDialog;
import com.valrorio.tool.increase.volume.view.MediaSeekBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Collections;
import java.util.List;

public class PlayingCardActivity extends PlayerActivity {
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.sb_progress)
    MediaSeekBar mSbProgress;
    @BindView(R.id.tv_current_pos)
    TextView mTvCurrentPos;
    @BindView(R.id.tv_total_duration)
    TextView mTvTotalDuration;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.iv_favorite)
    ImageView mIvFavorite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_card);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ScreenHelper.setup(this);
        ButterKnife.bind(this);

        updatePlayModeIcon();
        // The max stays at 0 until onMetadataChanged supplies the song duration.
        mSbProgress.setMax(0);
        mSbProgress.setProgress(0);
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both labels are refreshed on every change, including programmatic ones from
                // playback updates and the animation, so the total time follows each setMax.
                mTvCurrentPos.setText(TimeFormatter.format(progress));
                mTvTotalDuration.setText(TimeFormatter.format(seekBar.getMax()));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the user lifts the finger, not on each drag step.
                seekTo(seekBar.getProgress());
            }
        });

        LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST", Pair.class)
                .observe(this, this::onSongToggled);
        LiveEventBus.get("CHANGE_PLAY_MODE", Void.class)
                .observe(this, this::onPlayModeChanged);
    }

    private void onSongToggled(Pair<Playlist, List<Song>> pair) {
        Song currentSong = PlayQueue.getCurrentSong();
        List<Song> songs = pair.second;
        // Favorite status is re-checked only when the toggled songs include the song now playing.
        if (currentSong != null && songs.contains(currentSong)) {
            mIvFavorite.setSelected(PlaylistRepository.isFavorite(this, currentSong));
        }
    }

    private void onPlayModeChanged(Void v) {
        updatePlayModeIcon();
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // An empty queue closes the card, but the null-metadata check below still runs afterwards.
        if (PlayQueue.isEmpty()) {
            finish();
        }

        if (metadata == null) {
            return;
        }

        // The duration is narrowed from long to int, the SeekBar's range, and becomes the progress
        // maximum.
        int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        mSbProgress.setMax(duration);
        mTvSongName.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        mTvArtist.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        Glide.with(this)
                .load(Song.fromMediaMetadata(metadata))
                .placeholder(R.drawable.ic_playing_card_default_thumb)
                .into(mIvThumb);
        // Favorite state comes from a fresh song lookup by media id, not from the metadata object.
        Song currentSong = NormalSongLoader.getSong(this, metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        mIvFavorite.setSelected(PlaylistRepository.isFavorite(this, currentSong));
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (PlayQueue.isEmpty()) {
            finish();
        }

        if (state == null) {
            return;
        }

        // isPlaying is a field inherited from the base class, and it chooses both the icon and
        // whether the bar animates.
        mIvPlay.setImageResource(isPlaying ? R.drawable.seletor_pause_btn : R.drawable.seletor_play_btn);
        int currentPos = (int) state.getPosition();
        mSbProgress.setProgress(currentPos);
        if (isPlaying) {
            // The remaining time is divided by the playback speed to get the animation length.
            // Example: max 200000 and position 50000 give 150000 at speed 1.0, or 75000 at speed
            // 2.0.
            int leftTime = (int) ((mSbProgress.getMax() - currentPos) / state.getPlaybackSpeed());
            mSbProgress.animateProgress(currentPos, mSbProgress.getMax(), leftTime);
        } else {
            mSbProgress.stopProgressAnimation();
        }
    }

    private void updatePlayModeIcon() {
        // Play-mode codes 0, 1 and 2 map to the loop-all, shuffle and loop-single icons; any other
        // value leaves the icon unchanged.
        switch (PlayQueue.getPlayMode()) {
            case 0:
                mIvMode.setImageResource(R.drawable.seletor_playing_card_loop_all);
                break;
            case 1:
                mIvMode.setImageResource(R.drawable.seletor_playing_card_shuffle);
                break;
            case 2:
                mIvMode.setImageResource(R.drawable.seletor_playing_card_loop_single);
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick
    public void playPrevious() {
        super.playPrevious();
    }

    @Override
    @OnClick
    public void togglePlay() {
        super.togglePlay();
    }

    @Override
    @OnClick
    public void playNext() {
        super.playNext();
    }

    @OnClick
    void changePlayMode() {
        // No icon update happens here; the icon changes only through onPlayModeChanged when
        // CHANGE_PLAY_MODE is observed.
        PlayQueue.changePlayMode();
    }

    @Override
    @OnClick
    public void toggleFavorite() {
        super.toggleFavorite();
    }

    @OnClick
    void addToPlaylist() {
        Song currentSong = PlayQueue.getCurrentSong();
        // With no current song the button does nothing; otherwise only the current song's id is
        // passed on.
        if (currentSong != null) {
            AddToPlaylistActivity.start(this, Collections.singletonList(currentSong.id));
        }
    }

    @OnClick
    void showQueue() {
        new ShowingQueueDialog().show(getSupportFragmentManager(), null);
    }

    @Override
    @OnClick
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the automatic one on an empty queue, uses the slide-out-bottom
        // exit animation.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom);
    }
}
