/*
 * Bottom-sheet-style dialog fragment that asks how to open music: the built-in MusicActivity or
 * another player app through the MUSIC_PLAYER intent. Views are bound in onCreateView and unbound
 * in onDestroyView. Both choice rows share choosePlayer, which tells them apart by view id, logs
 * an "open_with" event, notifies MainActivity and dismisses. Cancel logs its own event and
 * dismisses without notifying.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.BaseDialogFragment;
import com.EventTracker;
import com.valrorio.tool.increase.volume.ui.activity.MainActivity;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;
import androidx.fragment.app.FragmentActivity;

public class ChoosePlayerDialog extends BaseDialogFragment {
  private Unbinder unbinder;

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(com.valrorio.tool.increase.volume.R.layout.dialog_choose_player, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  public final void showIn(FragmentActivity host) {
    show(host.getSupportFragmentManager(), null);
  }

  @OnClick
  void choosePlayer(View view) {
    int id = view.getId();
    // An id other than the two rows starts and logs nothing, but still notifies MainActivity and
    // dismisses.
    if (id == com.valrorio.tool.increase.volume.R.id.tv_buildin_player) {
      startActivity(new Intent(getContext(), MusicActivity.class));
      EventTracker.logEvent(getContext(), "open_with", "build_in_player");
    } else if (id == com.valrorio.tool.increase.volume.R.id.tv_other_player) {
      try {
        // Starting the implicit action throws when no app handles it; the failure is printed and
        // the event is still logged.
        startActivity(new Intent("android.intent.action.MUSIC_PLAYER"));
      } catch (Exception e) {
        e.printStackTrace();
      }
      EventTracker.logEvent(getContext(), "open_with", "other_player");
    }
    MainActivity.onPlayerChosen();
    dismiss();
  }

  @OnClick
  void clickCancel() {
    EventTracker.logEvent(getContext(), "open_with", "cancel");
    dismiss();
  }

  @Override
  public final void onStart() {
    super.onStart();
    if (getDialog() != null) {
      // Clears the background of the view with the bottom-sheet id, if the dialog has one, so only
      // the inflated layout's own background shows.
      View v = getDialog().findViewById(com.valrorio.tool.increase.volume.R.id.design_bottom_sheet);
      if (v != null) {
        v.setBackgroundResource(android.R.color.transparent);
      }
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Pairs with the bind in onCreateView; a second unbind would throw.
    unbinder.unbind();
  }
}
