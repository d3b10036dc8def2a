/*
 * Confirms and performs the removal of songs, in two modes chosen by whether a playlist is given.
 * With no playlist, the song files are deleted from storage and their MediaStore rows and stored
 * playlist and folder entries removed. The song store and queues are then updated, the player is
 * told to re-prepare, and the deleted list is posted on "DELETE_SONG_FILE". With a playlist, the
 * songs are only taken out of that playlist and the change is posted on
 * "TOGGLE_SONGS_IN_PLAYLIST". The constructor opens a MediaConnection so confirm can reach the
 * player's transport controls, and dismiss closes it.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MediaConnection;
import com.PlayQueue;
import com.ShowingQueue;
import com.SongStore;
import com.FolderStore;
import com.PlaylistRepository;
import com.ConfirmCallback;
import com.SpannableBuilder;
import com.valrorio.tool.increase.volume.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.BaseDialog;
import com.Playlist;
import com.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfirmDeleteSongDialog extends BaseDialog implements MediaConnection.MediaCallback {

  @BindView(R.id.tv_msg)
  TextView mTvMsg;
  @BindView(R.id.tv_delete)
  TextView mTvDelete;

  /**
   * Null selects file deletion; non-null selects removal from this playlist only.
   */
  private Playlist playlist;
  private List<Song> songs;
  private ConfirmCallback callback;

  /**
   * Connected in the constructor and disconnected in dismiss; confirm sends the re-prepare action
   * through it.
   */
  private MediaConnection mediaConnection;

  /**
   * Deletes the given songs' files; passes a null playlist.
   */
  public static void showForSongs(
      Context context, List<Song> songs, ConfirmCallback callback) {
    Builder builder = createBuilder(context);
    ConfirmDeleteSongDialog dialog = new ConfirmDeleteSongDialog(builder, null, songs, callback);
    dialog.show();
  }

  /**
   * Removes the songs from the playlist; their files stay on disk.
   */
  public static void showForPlaylist(
      Context context, Playlist playlist, List<Song> songs, ConfirmCallback callback) {
    Builder builder = createBuilder(context);
    ConfirmDeleteSongDialog dialog =
        new ConfirmDeleteSongDialog(builder, playlist, songs, callback);
    dialog.show();
  }

  private static Builder createBuilder(Context context) {
    return new Builder(context).setLayout(R.layout.dialog_confirm_delete_song);
  }

  private ConfirmDeleteSongDialog(
      Builder builder, Playlist playlist, List<Song> songs, ConfirmCallback callback) {
    super(builder);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ButterKnife.bind(this);
    this.playlist = playlist;
    this.songs = songs != null ? songs : new ArrayList<>();
    this.callback = callback;

    if (this.playlist == null) {
      // Only a single song gets its quoted title highlighted: a song titled Intro appears as
      // "Intro" inside the message, at size 16 in the song color. Two or more songs, and also an
      // empty list, get the fixed message.
      if (this.songs.size() == 1) {
        Song song = this.songs.get(0);
        String highlightSong = String.format(Locale.US, "\"%s\"", song.title);
        SpannableBuilder text =
            SpannableBuilder.from(
                    getContext().getString(R.string.dialog_ask_delete_single_song_file_msg, highlightSong))
                .span(highlightSong)
                .size(16)
                .color(R.color.song_color);
        mTvMsg.setText(text);

      } else {
        mTvMsg.setText(R.string.dialog_ask_delete_multi_song_files_msg);
      }

      mTvDelete.setText(R.string.delete);
    } else {
      // The plural text follows the song count, and the button reads remove instead of delete.
      String msg =
          getContext()
              .getResources()
              .getQuantityString(
                  R.plurals.dialog_ask_remove_song_from_playlist_msg, this.songs.size());
      mTvMsg.setText(msg);
      mTvDelete.setText(R.string.remove);
    }

    mediaConnection = new MediaConnection(getContext());
    mediaConnection.addCallback(this);
    if (mediaConnection != null) {
      mediaConnection.connect();
    }
  }

  @OnClick
  void confirm() {
    if (playlist == null) {
      List<Song> deleted = new ArrayList<>();
      for (Song song : songs) {
        // For each song, the file is removed first, then its MediaStore row matched by path, then
        // its entries in playlists and favorites. A file that stays on disk keeps its song.
        File file = new File(song.data);
        // A failed delete still counts when the file no longer exists, as when it was already
        // removed elsewhere; only a file left on disk is skipped.
        if (!file.delete() && file.exists()) {
          continue;
        }
        deleted.add(song);
        String path = file.getAbsolutePath();
        // Picks the audio table for the path's volume, then deletes the rows whose DATA column
        // equals the absolute path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        getContext()
            .getContentResolver()
            .delete(uri, MediaStore.Audio.Media.DATA + "=?", new String[] {path});
        PlaylistRepository.removeSong(getContext(), song);
        FolderStore.removeSong(getContext(), song);
      }

      // The song store, the play queues and the player are updated once for the whole batch, and
      // only when there was something to delete.
      if (!deleted.isEmpty()) {
        SongStore.removeSongs(deleted);
        ShowingQueue.removeSongs(deleted);
        PlayQueue.removeSongs(deleted);
        mediaConnection.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
      }

      // Success is reported only when every song was deleted: 3 of 3 shows success and 2 of 3
      // shows failure, while an empty selection counts as 0 of 0 and shows success.
      Toast.makeText(getContext(), deleted.size() == songs.size() ? R.string.toast_delete_successfully
          : R.string.toast_delete_failed, Toast.LENGTH_SHORT).show();
      // Posted even when empty; BaseSongListActivity observes this channel and drops these songs
      // from its adapter.
      LiveEventBus.get("DELETE_SONG_FILE").post(deleted);
    } else {
      // Removal relies on Song equality with the playlist's entries; the whole playlist is then
      // saved.
      playlist.songs.removeAll(songs);
      PlaylistRepository.savePlaylist(getContext(), playlist);
      // Observers receive the playlist and the removed songs together as a pair.
      LiveEventBus.get("TOGGLE_SONGS_IN_PLAYLIST")
          .post(new Pair<Playlist, List<Song>>(playlist, songs));
    }

    // Runs in both modes after the work is done and before the dialog closes.
    if (callback != null) {
      callback.confirm();
    }
    dismiss();
  }

  @OnClick
  @Override
  public void dismiss() {
    // Also bound to the cancel view, so cancelling and confirming both release the media
    // connection.
    super.dismiss();
    if (mediaConnection != null) {
      mediaConnection.disconnect();
    }
    if (this.mediaConnection != null) {
      mediaConnection.removeCallback(this);
    }
  }

  /**
   * Required by MediaCallback; the dialog ignores player updates.
   */
  @Override
  public final void onMetadataChanged(MediaMetadataCompat metadata) {}

  @Override
  public final void onPlaybackStateChanged(PlaybackStateCompat state) {}
}
