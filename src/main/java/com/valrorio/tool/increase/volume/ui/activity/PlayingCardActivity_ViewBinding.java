/*
 * Connects PlayingCardActivity's fields and click handlers to its layout. Display-only views are
 * looked up and cast in one step. The play, mode and favorite views are looked up once, stored in
 * the activity field and given a click listener, while the previous, next, add-to-playlist, queue
 * and back buttons get listeners only. Each listener calls the matching activity method, and
 * unbind nulls every field and removes every listener, and may run only once.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.view.MediaSeekBar;

/**
 * This binding implements Unbinder directly rather than extending a base binding, so unbind has no
 * superclass call.
 */
public class PlayingCardActivity_ViewBinding implements Unbinder {
  private PlayingCardActivity target;

  private View nextView;

  private View playView;

  private View modeView;

  private View favoriteView;

  private View previousView;

  private View addToPlaylistView;

  private View queueView;

  private View backView;

  public PlayingCardActivity_ViewBinding(final PlayingCardActivity target, View source) {
    this.target = target;

    View view;
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", MediaSeekBar.class);
    target.mTvCurrentPos = Utils.findRequiredViewAsType(source, R.id.tv_current_pos, "field 'mTvCurrentPos'", TextView.class);
    target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'mTvTotalDuration'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
    // castView checks the view already found against ImageView instead of looking it up a second
    // time.
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    // The debouncing listener guards against repeated clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.togglePlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.changePlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.toggleFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'playPrevious'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.playPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'playNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_to_playlist, "method 'addToPlaylist'");
    addToPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.addToPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_queue, "method 'showQueue'");
    queueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.showQueue();
      }
    });
    // The back button goes through the activity's public onBackPressed override.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PlayingCardActivity target = this.target;
    // This guards against a double unbind; target is cleared first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.mIvThumb = null;
    target.mSbProgress = null;
    target.mTvCurrentPos = null;
    target.mTvTotalDuration = null;
    target.mTvSongName = null;
    target.mTvArtist = null;
    target.mIvPlay = null;
    target.mIvMode = null;
    target.mIvFavorite = null;

    // Only the views that got listeners were stored, so only these need clearing.
    playView.setOnClickListener(null);
    playView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    addToPlaylistView.setOnClickListener(null);
    addToPlaylistView = null;
    queueView.setOnClickListener(null);
    queueView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
