/*
 * Wires the three action views of an OptionsFolderDialog layout to the dialog's single onClick
 * method. Each view gets a debounced listener that passes the clicked view, so onClick can switch
 * on its id. The constructor fails if any of the three ids is missing from source. unbind detaches
 * the listeners, drops the references, and may run only once.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class OptionsFolderDialog_ViewBinding implements Unbinder {
   private OptionsFolderDialog target;
   private View playNextView;
   private View addToQueueView;
   private View addToPlaylistView;

   public OptionsFolderDialog_ViewBinding(final OptionsFolderDialog target, View source) {
      this.target = target;
      View view = Utils.findRequiredView(source, R.id.tv_play_next, "method 'onClick'");
      this.playNextView = view;
      // The debouncing listener drops a repeat click on any debounced view that arrives before the
      // main thread re-enables clicks, so a fast double tap does not run an action twice.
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
      view = Utils.findRequiredView(source, R.id.tv_add_to_playlist, "method 'onClick'");
      this.addToPlaylistView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      // A nulled target marks a finished unbind, so a second call throws instead of detaching
      // again.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         this.playNextView.setOnClickListener(null);
         this.playNextView = null;
         this.addToQueueView.setOnClickListener(null);
         this.addToQueueView = null;
         this.addToPlaylistView.setOnClickListener(null);
         this.addToPlaylistView = null;
      }
   }
}
