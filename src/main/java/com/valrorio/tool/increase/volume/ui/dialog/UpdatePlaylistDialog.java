/*
 * Asks for a playlist name and either creates a new playlist or renames an existing one, saving
 * the result through PlaylistRepository. The static show methods build the dialog from
 * dialog_create_playlist; when no playlist is passed, a new one with a random UUID is held. On
 * done, the name must be non-empty and not used by another playlist, and the branch is then chosen
 * by whether the held playlist's name is empty. Each branch saves, shows a toast, posts
 * CREATE_PLAYLIST or RENAME_PLAYLIST with the playlist, dismisses, and then calls the finish
 * listener if one was given.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.PlaylistRepository;
import com.DisplayUtils;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.view.VerticalGradientTextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.BaseDialog;
import com.Playlist;

import java.util.List;
import java.util.UUID;

public class UpdatePlaylistDialog extends BaseDialog {

  /**
   * Called after the dialog is dismissed, with the playlist as created or renamed.
   */
  public interface OnFinishListener {
    void onFinish(Playlist playlist);
  }

  @BindView(R.id.et_name)
  EditText mEtName;
  @BindView(R.id.tv_done)
  VerticalGradientTextView mTvDone;

  private Playlist playlist;
  private OnFinishListener finishListener;

  private UpdatePlaylistDialog(BaseDialog.Builder builder, Playlist playlist,
      OnFinishListener finishListener) {
    super(builder);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ButterKnife.bind(this);
    this.playlist = playlist == null ? new Playlist(UUID.randomUUID().toString()) : playlist;
    this.finishListener = finishListener;
    // Prefills the current name and selects it all, so typing replaces it.
    mEtName.setText(this.playlist.name);
    mEtName.selectAll();
    setOnShowListener(this::onShown);
  }

  public static void show(Context context, OnFinishListener listener) {
    show(context, null, listener);
  }

  public static void show(Context context, Playlist playlist, OnFinishListener listener) {
    BaseDialog.Builder builder = new BaseDialog.Builder(context)
        .setLayout(R.layout.dialog_create_playlist);
    new UpdatePlaylistDialog(builder, playlist, listener).show();
  }

  private void onShown(DialogInterface dialog) {
    // Posting to the field delays focus and the soft keyboard until the shown window has handled
    // its pending layout.
    mEtName.post(this::focusAndShowKeyboard);
  }

  private void focusAndShowKeyboard() {
    mEtName.requestFocus();
    DisplayUtils.showSoftInput(getContext(), mEtName);
  }

  @OnClick(R.id.tv_cancel)
  @Override
  public void dismiss() {
    super.dismiss();
  }

  @OnClick(R.id.tv_done)
  void done() {
    String name = mEtName.getText().toString();
    if (TextUtils.isEmpty(name)) {
      Toast.makeText(getContext(), R.string.toast_cannot_empty_playlist_name, Toast.LENGTH_SHORT)
          .show();
      return;
    }

    // Check playlist exist
    Playlist sameNamePlaylist = null;
    // Names must be unique and match exactly. Only another playlist's name counts as taken.
    for (Playlist p : PlaylistRepository.getPlaylists(getContext())) {
      if (TextUtils.equals(p.name, name) && !p.equals(playlist)) {
        sameNamePlaylist = p;
        break;
      }
    }
    if (null != sameNamePlaylist) {
      Toast.makeText(getContext(), R.string.toast_playlist_name_exist, Toast.LENGTH_SHORT).show();
      return;
    }

    // Which branch runs depends only on whether the held playlist's name is empty, not on which
    // show overload was used.
    if (TextUtils.isEmpty(playlist.name)) {
      // Create playlist
      playlist.name = name;
      final Context context = getContext();
      List<Playlist> playlists = PlaylistRepository.getPlaylists(context);
      // Inserting at index 1 keeps the entry at index 0 first; the stored list needs at least one
      // entry, or add throws IndexOutOfBoundsException.
      playlists.add(1, playlist);
      PlaylistRepository.save(context, "playlist", playlists);
      Toast.makeText(getContext(), R.string.toast_create_playlist_successfully, Toast.LENGTH_SHORT)
          .show();
      LiveEventBus.get("CREATE_PLAYLIST").post(playlist);
      // Dismisses before the listener runs, so the listener sees the dialog already closing.
      dismiss();
      if (finishListener != null)
        finishListener.onFinish(playlist);
    } else {
      // Rename playlist
      final Context context = getContext();
      Playlist p = playlist;
      List<Playlist> playlists = PlaylistRepository.getPlaylists(context);
      // indexOf uses Playlist.equals to find the stored copy. Only a found copy gets the new name
      // and is saved, and the held reference then points to it. The toast, event and listener
      // below run either way.
      int index = playlists.indexOf(p);
      if (index != -1) {
        p = playlists.get(index);
        p.name = name;
        PlaylistRepository.save(context, "playlist", playlists);
        playlist = p;
      }
      Toast.makeText(getContext(), R.string.toast_rename_successfully, Toast.LENGTH_SHORT)
          .show();
      LiveEventBus.get("RENAME_PLAYLIST").post(playlist);
      dismiss();
      if (finishListener != null)
        finishListener.onFinish(playlist);
    }
  }

  @OnTextChanged(R.id.et_name)
  void onInputPlaylistName(CharSequence s) {
    // Done is enabled only for a non-empty name, and the gradient tracks the enabled state so the
    // button's look matches whether it can be pressed.
    mTvDone.setEnabled(!TextUtils.isEmpty(s));
    mTvDone.setGradientEnabled(mTvDone.isEnabled());
  }
}
