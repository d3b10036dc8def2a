/*
 * Binds a MainActivity to the views inside a given root view and detaches them again. The
 * constructor looks each view up by id and stores it into the matching field of the activity. It
 * gives fifteen of those views a debouncing click listener that forwards the clicked View to
 * target.onViewClicked. It keeps its own reference to each of those fifteen views so unbind can
 * remove the listeners later. unbind nulls every activity field it filled and every listener it
 * set; it works once, and a second call throws because the stored target is already null.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.view.FitHeightTextView;
import com.valrorio.tool.increase.volume.view.InnnerCircleBar;
import com.valrorio.tool.increase.volume.view.LedVisualizerView;
import com.valrorio.tool.increase.volume.view.NativeAdTemplateView;
import com.valrorio.tool.increase.volume.view.OutterCircleBar;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release all the bindings
 * with a single unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and cleared first thing in unbind, so a
   * null value here means the bindings were already released.
   */
  private MainActivity target;

  /**
   * Each of these View fields holds one view that received a click listener. unbind needs them to
   * call setOnClickListener(null), because the matching activity fields are nulled before that
   * step and btn_open_music has no activity field at all.
   */
  private View viewIvNext;

  private View viewIvPlayButton;

  private View viewIvPre;

  private View viewRlPresetMute;

  private View viewRlPresetNormal;

  private View viewRlPreset100;

  private View viewRlPreset130;

  private View viewRlPreset160;

  private View viewRlPresetMax;

  private View viewIvMenu;

  private View viewLlFeedback;

  private View viewLlShare;

  private View viewLlPolicy;

  private View viewLlMoreApp;

  private View viewBtnOpenMusic;

  /**
   * source is the view hierarchy searched for every id. Each lookup is required: if an id is
   * absent from source, or the view is not of the expected class, the call throws
   * IllegalStateException with the quoted description string in its message. A layout change that
   * drops or retypes one of these views therefore fails here at bind time rather than later.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is looked up once, cast into the activity
    // field, saved in the matching viewXxx field, and then given its listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // only need a field and no listener.
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    target.mConScreen = Utils.findRequiredViewAsType(source, R.id.con_screen, "field 'mConScreen'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvPlayerNext' and method 'onViewClicked'");
    target.mIvPlayerNext = Utils.castView(view, R.id.iv_next, "field 'mIvPlayerNext'", ImageView.class);
    viewIvNext = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
    // debounced view, until the main thread has run the re-enable step it posts after each
    // accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same onViewClicked with the clicked View, so the View and
        // its id are the only things that tell the buttons apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_button, "field 'mIvPlayButton' and method 'onViewClicked'");
    target.mIvPlayButton = Utils.castView(view, R.id.iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    viewIvPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'mIvPre' and method 'onViewClicked'");
    target.mIvPre = Utils.castView(view, R.id.iv_pre, "field 'mIvPre'", ImageView.class);
    viewIvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The boost and volume controls are bound as plain fields with no listener here, so any touch
    // handling for them has to be attached by the activity itself.
    target.mIvBgBoost = Utils.findRequiredViewAsType(source, R.id.iv_bg_boost, "field 'mIvBgBoost'", ImageView.class);
    target.mOcbFgBoost = Utils.findRequiredViewAsType(source, R.id.ocb_fg_boost, "field 'mOcbFgBoost'", OutterCircleBar.class);
    target.mInBoost = Utils.findRequiredViewAsType(source, R.id.in_boost, "field 'mInBoost'", InnnerCircleBar.class);
    target.mRlKnob1 = Utils.findRequiredViewAsType(source, R.id.rl_knob_1, "field 'mRlKnob1'", RelativeLayout.class);
    target.mIvBgVolume = Utils.findRequiredViewAsType(source, R.id.iv_bg_volume, "field 'mIvBgVolume'", ImageView.class);
    target.mOcbFgVolume = Utils.findRequiredViewAsType(source, R.id.ocb_fg_volume, "field 'mOcbFgVolume'", OutterCircleBar.class);
    target.mInVolume = Utils.findRequiredViewAsType(source, R.id.in_volume, "field 'mInVolume'", InnnerCircleBar.class);
    target.mRlKnob2 = Utils.findRequiredViewAsType(source, R.id.rl_knob_2, "field 'mRlKnob2'", RelativeLayout.class);
    target.mLedVisualizerLeft = Utils.findRequiredViewAsType(source, R.id.led_visualizer_left, "field 'mLedVisualizerLeft'", LedVisualizerView.class);
    target.mLedVisualizerRight = Utils.findRequiredViewAsType(source, R.id.led_visualizer_right, "field 'mLedVisualizerRight'", LedVisualizerView.class);
    target.mFtBoost = Utils.findRequiredViewAsType(source, R.id.ft_boost, "field 'mFtBoost'", FitHeightTextView.class);
    // The six preset rows, from mute through max, follow the same pattern as the player buttons
    // and all report to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_preset_mute, "field 'mRlPresetMute' and method 'onViewClicked'");
    target.mRlPresetMute = Utils.castView(view, R.id.rl_preset_mute, "field 'mRlPresetMute'", RelativeLayout.class);
    viewRlPresetMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_normal, "field 'mRlPresetNormal' and method 'onViewClicked'");
    target.mRlPresetNormal = Utils.castView(view, R.id.rl_preset_normal, "field 'mRlPresetNormal'", RelativeLayout.class);
    viewRlPresetNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_100, "field 'mRlPreset100' and method 'onViewClicked'");
    target.mRlPreset100 = Utils.castView(view, R.id.rl_preset_100, "field 'mRlPreset100'", RelativeLayout.class);
    viewRlPreset100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_130, "field 'mRlPreset130' and method 'onViewClicked'");
    target.mRlPreset130 = Utils.castView(view, R.id.rl_preset_130, "field 'mRlPreset130'", RelativeLayout.class);
    viewRlPreset130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_160, "field 'mRlPreset160' and method 'onViewClicked'");
    target.mRlPreset160 = Utils.castView(view, R.id.rl_preset_160, "field 'mRlPreset160'", RelativeLayout.class);
    viewRlPreset160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preset_max, "field 'mRlPresetMax' and method 'onViewClicked'");
    target.mRlPresetMax = Utils.castView(view, R.id.rl_preset_max, "field 'mRlPresetMax'", RelativeLayout.class);
    viewRlPresetMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_menu and the four ll_ items that follow are wired the same way and also report to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
    target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedback' and method 'onViewClicked'");
    target.mLlFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedback'", LinearLayout.class);
    viewLlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_policy, "field 'mLlPolicy' and method 'onViewClicked'");
    target.mLlPolicy = Utils.castView(view, R.id.ll_policy, "field 'mLlPolicy'", LinearLayout.class);
    viewLlPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_app, "field 'mLlMoreApp' and method 'onViewClicked'");
    target.mLlMoreApp = Utils.castView(view, R.id.ll_more_app, "field 'mLlMoreApp'", LinearLayout.class);
    viewLlMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These remaining lookups have no listener; they only fill fields that the activity uses
    // directly.
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLlToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLlToolbar'", LinearLayout.class);
    target.mLySlideBanner = Utils.findRequiredViewAsType(source, R.id.lySlideBanner, "field 'mLySlideBanner'", RelativeLayout.class);
    target.mNativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.native_ad_template_view, "field 'mNativeAdTemplateView'", NativeAdTemplateView.class);
    // btn_open_music is required and clickable but has no field in the activity, so
    // viewBtnOpenMusic is the only reference to it outside the view tree.
    view = Utils.findRequiredView(source, R.id.btn_open_music, "method 'onViewClicked'");
    viewBtnOpenMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bindings so that this object no longer reaches the views and the views' listeners
   * no longer reach the activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Reading target into a local and nulling the field before any other work makes a repeated
    // unbind fail fast with IllegalStateException, instead of calling setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mTvSongName = null;
    target.mTvArtist = null;
    target.mConScreen = null;
    target.mIvPlayerNext = null;
    target.mIvPlayButton = null;
    target.mIvPre = null;
    target.mIvBgBoost = null;
    target.mOcbFgBoost = null;
    target.mInBoost = null;
    target.mRlKnob1 = null;
    target.mIvBgVolume = null;
    target.mOcbFgVolume = null;
    target.mInVolume = null;
    target.mRlKnob2 = null;
    target.mLedVisualizerLeft = null;
    target.mLedVisualizerRight = null;
    target.mFtBoost = null;
    target.mRlPresetMute = null;
    target.mRlPresetNormal = null;
    target.mRlPreset100 = null;
    target.mRlPreset130 = null;
    target.mRlPreset160 = null;
    target.mRlPresetMax = null;
    target.mIvMenu = null;
    target.mLlFeedback = null;
    target.mLlShare = null;
    target.mLlPolicy = null;
    target.mLlMoreApp = null;
    target.mLlLeft = null;
    target.mDrawerLayout = null;
    target.mLlToolbar = null;
    target.mLySlideBanner = null;
    target.mNativeAdTemplateView = null;

    // Every one of these references was set in the constructor, so none is null here on the first
    // unbind. Clearing the listeners drops the DebouncingOnClickListener instances that hold the target.
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewIvPlayButton.setOnClickListener(null);
    viewIvPlayButton = null;
    viewIvPre.setOnClickListener(null);
    viewIvPre = null;
    viewRlPresetMute.setOnClickListener(null);
    viewRlPresetMute = null;
    viewRlPresetNormal.setOnClickListener(null);
    viewRlPresetNormal = null;
    viewRlPreset100.setOnClickListener(null);
    viewRlPreset100 = null;
    viewRlPreset130.setOnClickListener(null);
    viewRlPreset130 = null;
    viewRlPreset160.setOnClickListener(null);
    viewRlPreset160 = null;
    viewRlPresetMax.setOnClickListener(null);
    viewRlPresetMax = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewLlFeedback.setOnClickListener(null);
    viewLlFeedback = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewLlPolicy.setOnClickListener(null);
    viewLlPolicy = null;
    viewLlMoreApp.setOnClickListener(null);
    viewLlMoreApp = null;
    // After this pair, both the activity fields and every stored view reference are null, so this
    // binding holds nothing.
    viewBtnOpenMusic.setOnClickListener(null);
    viewBtnOpenMusic = null;
  }
}
