/*
 * Connects MusicActivity's views and click handlers to the layout, on top of the mini-player
 * bindings set up by the superclass constructor. The constructor finds the tab segment and pager
 * as required views, then attaches debouncing click listeners that call openLocalFile, openSearch
 * and onBackPressed. The clicked views are kept so that unbind can detach their listeners. unbind
 * clears everything once and then hands over to the base class.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.tablayout.TabSegment;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;

public class MusicActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
  private MusicActivity target;

  private View fileView;

  private View searchView;

  private View backView;

  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the binding in that error.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'mTabSegment'", TabSegment.class);
    target.mVpMusic = Utils.findRequiredViewAsType(source, R.id.vp_music, "field 'mVpMusic'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_file, "method 'openLocalFile'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.openLocalFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'openSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.openSearch();
      }
    });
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
    MusicActivity target = this.target;
    // A second call to unbind throws instead of silently succeeding, because target is nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mVpMusic = null;

    // Detaching the listeners drops their references to the activity.
    fileView.setOnClickListener(null);
    fileView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
