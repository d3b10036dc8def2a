/*
 * Binds an OptionsSongDialog to its layout. The constructor finds six required views by id in
 * source and stores the delete view in mTvDelete as a TextView. Each of the six gets a debounced
 * listener that passes the clicked view to the dialog's onClick. The binding keeps its own
 * reference to each clickable view so unbind can detach every listener. unbind also nulls
 * mTvDelete, may run only once, and afterwards the dialog's label update is skipped.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class OptionsSongDialog_ViewBinding implements Unbinder {
   private OptionsSongDialog target;
   private View deleteView;
   private View playNextView;
   private View addToQueueView;
   private View ringtoneView;
   private View addToPlaylistView;
   private View shareView;

   public OptionsSongDialog_ViewBinding(final OptionsSongDialog target, View source) {
      this.target = target;
      // The delete view is looked up once and serves both as the label field and as a click
      // target; castView throws if it is not a TextView.
      View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
      target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
      this.deleteView = view;
      // Debounced so that a repeat tap on any such view before the main thread re-enables clicks
      // is dropped, keeping one action per tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      // The remaining five views need only listeners, so the dialog gets no fields for them.
      view = Utils.findRequiredView(source, R.id.tv_play_next, "method 'onClick'");
      this.playNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_add_to_queue, "method 'onClick'");
      this.addToQueueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_ringtone, "method 'onClick'");
      this.ringtoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "method 'onClick'");
      this.addToPlaylistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
      this.shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      OptionsSongDialog target = this.target;
      // target is nulled before the views are released, so a second unbind throws here rather than
      // detaching twice.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTvDelete = null;
         this.deleteView.setOnClickListener(null);
         this.deleteView = null;
         this.playNextView.setOnClickListener(null);
         this.playNextView = null;
         this.addToQueueView.setOnClickListener(null);
         this.addToQueueView = null;
         this.ringtoneView.setOnClickListener(null);
         this.ringtoneView = null;
         this.addToPlaylistView.setOnClickListener(null);
         this.addToPlaylistView = null;
         this.shareView.setOnClickListener(null);
         this.shareView = null;
      }
   }
}
