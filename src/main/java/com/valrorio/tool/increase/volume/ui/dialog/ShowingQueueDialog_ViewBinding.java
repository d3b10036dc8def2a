/*
 * Connects ShowingQueueDialog to its layout. Each view is looked up by id, cast to its field's
 * type and stored on the dialog, and the clickable views get debounced listeners that call the
 * dialog's handlers. Utils.findRequiredView throws, naming the field or method, when an id is
 * missing, so the layout must hold every id used here. Both mode views call changePlayMode, and
 * btn_done and iv_multi_pick both call toggleLayout. The clickable views are also kept here so
 * unbind can detach their listeners and drop every reference.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class ShowingQueueDialog_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private ShowingQueueDialog target;
  /**
   * Held only so unbind can detach click listeners; btn_done, iv_multi_pick and iv_close have no
   * field on the dialog at all.
   */
  private View ivModeView;
  private View tvModeView;
  private View btnSelectAllView;
  private View tvRemoveView;
  private View btnDoneView;
  private View ivMultiPickView;
  private View ivCloseView;

  public ShowingQueueDialog_ViewBinding(final ShowingQueueDialog target, View source) {
    this.target = target;

    View view;
    target.mLayoutQueue = Utils.findRequiredViewAsType(source, R.id.layout_queue, "field 'mLayoutQueue'", LinearLayout.class);
    // Looked up and cast in two steps because the same view is also needed afterwards to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'changePlayMode'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    ivModeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not switch the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePlayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'mTvMode' and method 'changePlayMode'");
    target.mTvMode = Utils.castView(view, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    tvModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePlayMode();
      }
    });
    target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
    target.mLayoutManage = Utils.findRequiredViewAsType(source, R.id.layout_manage, "field 'mLayoutManage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'mBtnSelectAll' and method 'toggleSelectAllManageSongList'");
    target.mBtnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'mBtnSelectAll'", ToggleButton.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleSelectAllManageSongList();
      }
    });
    target.mRvManageSong = Utils.findRequiredViewAsType(source, R.id.rv_manage_song, "field 'mRvManageSong'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'removeSongsFromQueue'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    tvRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeSongsFromQueue();
      }
    });
    // These two ids exist only as click targets and both map to toggleLayout.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'toggleLayout'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_pick, "method 'toggleLayout'");
    ivMultiPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLayout();
      }
    });
    // The close icon calls the dialog's own dismiss override.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismiss'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ShowingQueueDialog target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields releases the destroyed view; dialog code that reads them
    // afterwards sees null.
    target.mLayoutQueue = null;
    target.mIvMode = null;
    target.mTvMode = null;
    target.mRvQueue = null;
    target.mLayoutManage = null;
    target.mBtnSelectAll = null;
    target.mRvManageSong = null;
    target.mTvRemove = null;

    // Listeners come off the views too, so a view that outlives this binding no longer calls into
    // the dialog.
    ivModeView.setOnClickListener(null);
    ivModeView = null;
    tvModeView.setOnClickListener(null);
    tvModeView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    tvRemoveView.setOnClickListener(null);
    tvRemoveView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    ivMultiPickView.setOnClickListener(null);
    ivMultiPickView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
