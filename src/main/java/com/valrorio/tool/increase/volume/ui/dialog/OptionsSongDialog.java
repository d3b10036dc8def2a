/*
 * Handles the per-song menu actions: add to a playlist, add to the play queue, delete or remove,
 * play next, set as ringtone and share. updateDeleteText picks the delete label from whether
 * playlist is set. onClick switches on the tapped view's id and either edits PlayQueue and
 * ShowingQueue or starts another screen or dialog. It logs an event when hosted by MusicActivity,
 * then dismisses.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.BaseDialogFragment;
import com.EventTracker;
import com.PlayQueue;
import com.ShowingQueue;
import com.Playlist;
import com.SettingsPermissionChecker;
import com.Song;
import com.WriteSettingsHelper;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.AddToPlaylistActivity;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;

import java.util.Collections;
import java.util.List;

/**
 * Bottom-sheet menu for one song; set song before showing, and set playlist when the song is shown
 * inside a playlist.
 */
public class OptionsSongDialog extends BaseDialogFragment {
    /**
     * Must be set before a click is handled; a null song makes every click just dismiss.
     */
    public Song song;
    /**
     * Null for the plain song list; when set, the delete view reads remove and deleting goes
     * through showForPlaylist.
     */
    public Playlist playlist;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    private Unbinder unbinder;

    public OptionsSongDialog() {
    }

    /**
     * Public so a caller that sets playlist after the view exists can refresh the label. Before
     * onCreateView binds mTvDelete, and after unbind nulls it, the call does nothing.
     */
    public final void updateDeleteText() {
        if (this.mTvDelete != null) {
            int textRes;
            if (this.playlist == null) {
                textRes = R.string.delete;
            } else {
                textRes = R.string.remove;
            }

            this.mTvDelete.setText(textRes);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options_song, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // Runs right after binding, so a playlist set before showing appears in the first layout.
        this.updateDeleteText();
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.getDialog() != null) {
            // If the dialog has a bottom-sheet container, clearing its background leaves only the
            // inflated layout's background visible.
            View view = this.getDialog().findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                view.setBackgroundResource(android.R.color.transparent);
            }
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @OnClick
    void onClick(View view) {
        if (this.song == null) {
            this.dismiss();
        } else {
            Song selectedSong = this.song;
            switch(view.getId()) {
                case R.id.tv_add_to_playlist:
                    AddToPlaylistActivity.start(this.getActivity(), Collections.singletonList(selectedSong.id));
                    // Events are logged only when the host is MusicActivity; the action itself
                    // runs from any host.
                    if (this.getActivity() instanceof MusicActivity) {
                        EventTracker.logEvent(this.getActivity(), "songs_tab", "more_add_to_playlist");
                    }
                    break;
                case R.id.tv_add_to_queue:
                    List<Song> queue = PlayQueue.getQueue();
                    // A song already queued is not added again. The current index is passed back
                    // unchanged because appending leaves earlier positions alone.
                    if (!queue.contains(selectedSong)) {
                        queue.add(selectedSong);
                        PlayQueue.setQueue(queue, PlayQueue.getCurrentIndex());
                    }

                    List<Song> secondaryQueue = ShowingQueue.getQueue();
                    if (!secondaryQueue.contains(selectedSong)) {
                        secondaryQueue.add(selectedSong);
                        ShowingQueue.setQueue(secondaryQueue);
                    }

                    Toast.makeText(this.getActivity(), R.string.toast_add_to_queue_successfully, Toast.LENGTH_SHORT).show();
                    if (this.getActivity() instanceof MusicActivity) {
                        EventTracker.logEvent(this.getActivity(), "songs_tab", "more_add_to_queue");
                    }
                    break;
                case R.id.tv_delete:
                    List<Song> songs = Collections.singletonList(selectedSong);
                    if (this.playlist == null) {
                        // Without a playlist the song goes to showForSongs and an event is logged;
                        // inside a playlist it goes to showForPlaylist, and nothing is logged.
                        ConfirmDeleteSongDialog.showForSongs(this.getActivity(), songs, null);
                        if (this.getActivity() instanceof MusicActivity) {
                            EventTracker.logEvent(this.getActivity(), "songs_tab", "more_delete");
                        }
                    } else {
                        ConfirmDeleteSongDialog.showForPlaylist(this.getActivity(), this.playlist, songs, null);
                    }
                    break;
                case R.id.tv_play_next:
                    Song current = PlayQueue.getCurrentSong();
                    // Nothing moves when there is no current song or the chosen song is the
                    // current one, yet the toast is still shown.
                    if (null != current && !selectedSong.equals(current)) {
                        List<Song> nextQueue = PlayQueue.getQueue();
                        // The song is removed before the current index is read, because removing a
                        // song ahead of the current one shifts it down. For [S, X, cur], removing
                        // S leaves [X, cur] with index 1, and S goes in at 2.
                        nextQueue.remove(selectedSong);
                        int currentIndex = nextQueue.indexOf(current);
                        nextQueue.add(currentIndex + 1, selectedSong);
                        // If current is not in the queue, indexOf gives -1, so the song lands at 0
                        // and max keeps the passed index at 0.
                        PlayQueue.setQueue(nextQueue, Math.max(currentIndex, 0));
                        nextQueue = ShowingQueue.getQueue();
                        nextQueue.remove(selectedSong);
                        // ShowingQueue gets the same move, using its own position of the current
                        // song.
                        nextQueue.add(nextQueue.indexOf(current) + 1, selectedSong);
                        ShowingQueue.setQueue(nextQueue);
                    }

                    Toast.makeText(this.getActivity(), R.string.play_next, Toast.LENGTH_SHORT).show();
                    if (this.getActivity() instanceof MusicActivity) {
                        EventTracker.logEvent(this.getActivity(), "songs_tab", "more_play_next");
                    }
                    break;
                case R.id.tv_ringtone:
                    Context context = this.getActivity();

                    try {
                        boolean canWrite;
                        // Changing the system ringtone needs write-settings access. From API 23
                        // this is checked with Settings.System.canWrite, on 18 to 22 through
                        // SettingsPermissionChecker, and below 18 it is assumed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            canWrite = Settings.System.canWrite(context);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                            canWrite = SettingsPermissionChecker.check(context);
                        } else {
                            canWrite = true;
                        }

                        if (canWrite) {
                            ContentResolver resolver = context.getContentResolver();
                            Uri uri = selectedSong.getUri();
                            ContentValues values = new ContentValues();
                            // The song's media row is flagged as a ringtone before the same URI
                            // becomes the default ringtone.
                            values.put("is_ringtone", Boolean.TRUE);
                            resolver.update(uri, values, null, null);
                            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                            Toast.makeText(context, R.string.toast_set_as_ringtone_successfully, Toast.LENGTH_SHORT).show();
                        } else {
                            // Without access the user is sent to the settings screen and the
                            // ringtone stays unchanged, so the action must be tapped again after
                            // granting.
                            WriteSettingsHelper.launchSettings(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.toast_set_as_ringtone_failed, Toast.LENGTH_SHORT).show();
                    }

                    if (this.getActivity() instanceof MusicActivity) {
                        EventTracker.logEvent(this.getActivity(), "songs_tab", "more_set_as_ringtone");
                    }
                    break;
                case R.id.tv_share:
                    Context shareContext = this.getActivity();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", selectedSong.getUri());
                    intent.setType("audio/*");
                    intent = Intent.createChooser(intent, shareContext.getString(R.string.share));
                    // A chooser started from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(shareContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    PendingIntent pendingIntent;
                    try {
                        // The chooser is sent through an immutable PendingIntent; if that has been
                        // cancelled, the same intent is started directly instead.
                        pendingIntent = PendingIntent.getActivity(shareContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        shareContext.startActivity(intent);
                    }

                    if (this.getActivity() instanceof MusicActivity) {
                        EventTracker.logEvent(this.getActivity(), "songs_tab", "more_share");
                    }
            }

            // Every action, and any id not matched above, ends by dismissing the menu.
            this.dismiss();
        }
    }
}
