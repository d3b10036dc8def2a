/*
 * Binds the mini-player views of a BaseMiniPlayerActivity to its fields and routes their clicks to
 * its methods, in the form Butter Knife generates. The constructor looks up each view in the given
 * source by id. It stores the background, the mini-player layout, the queue list, the play button
 * and the progress bar on the target, and attaches click listeners to three views whose references
 * it keeps. unbind undoes both halves and may run only once per binding.
 */
package com.valrorio.tool.increase.volume.ui.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.view.MediaSeekBar;

public class BaseMiniPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private BaseMiniPlayerActivity target;

  /**
   * Kept only so unbind can detach its listener; the same holds for the next two fields.
   */
  private View layoutMiniPlayerView;

  private View ivMiniPlayView;

  private View ivMiniQueueView;

  public BaseMiniPlayerActivity_ViewBinding(final BaseMiniPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", ViewGroup.class);
    // Required lookups throw when the id is absent from source, so every one of these views must
    // exist in the inflated layout; the description string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.layout_mini_player, "field 'mLayoutMiniPlayer' and method 'showPlayingCard'");
    target.mLayoutMiniPlayer = Utils.castView(view, R.id.layout_mini_player, "field 'mLayoutMiniPlayer'", ViewGroup.class);
    layoutMiniPlayerView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap opens the playing card once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.showPlayingCard();
      }
    });
    target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_mini_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_mini_play, "field 'mIvPlay'", ImageView.class);
    ivMiniPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.togglePlay();
      }
    });
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_mini_progress, "field 'mSbProgress'", MediaSeekBar.class);
    // This view is kept only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.iv_mini_queue, "method 'showQueue'");
    ivMiniQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.showQueue();
      }
    });
  }

  @Override
  public void unbind() {
    BaseMiniPlayerActivity target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBg = null;
    target.mLayoutMiniPlayer = null;
    target.mRvQueue = null;
    target.mIvPlay = null;
    target.mSbProgress = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it reachable.
    layoutMiniPlayerView.setOnClickListener(null);
    layoutMiniPlayerView = null;
    ivMiniPlayView.setOnClickListener(null);
    ivMiniPlayView = null;
    ivMiniQueueView.setOnClickListener(null);
    ivMiniQueueView = null;
  }
}
