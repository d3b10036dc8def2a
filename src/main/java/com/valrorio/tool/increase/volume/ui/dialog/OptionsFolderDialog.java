/*
 * Bottom-sheet menu of actions for a whole folder of songs; the caller sets folder before the
 * dialog is shown. onCreateView inflates the layout and binds the three action views, whose clicks
 * all reach onClick, and onDestroyView releases that binding. onClick walks folder.songs in order.
 * It either hands their ids to AddToPlaylistActivity, appends them to both PlayQueue and
 * ShowingQueue, or moves them right after the current song, then logs an event and dismisses.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.BaseDialogFragment;
import com.EventTracker;
import com.Folder;
import com.PlayQueue;
import com.ShowingQueue;
import com.Song;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.AddToPlaylistActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class OptionsFolderDialog extends BaseDialogFragment {
    /**
     * A null folder turns every click into a plain dismiss.
     */
    public Folder folder;
    private Unbinder unbinder;

    public OptionsFolderDialog() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_options_folder, container, false);
        this.unbinder = ButterKnife.bind(this, view);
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
        // Detaches the click listeners; unbinder is set in onCreateView, which runs before this,
        // and unbinding twice throws.
        this.unbinder.unbind();
    }

    @OnClick
    void onClick(View view) {
        if (this.folder == null) {
            this.dismiss();
        } else {
            switch(view.getId()) {
                case R.id.tv_add_to_playlist:
                    // Ids are collected in folder order, so an empty folder still opens
                    // AddToPlaylistActivity with an empty list.
                    List<String> songIds = new ArrayList<>();
                    Iterator<Song> playlistIterator = this.folder.songs.iterator();

                    while (playlistIterator.hasNext()) {
                        Song song = playlistIterator.next();
                        songIds.add(song.id);
                    }

                    AddToPlaylistActivity.start(this.getActivity(), songIds);
                    EventTracker.logEvent(this.getActivity(), "folder", "more_add_to_playlist");
                    break;
                case R.id.tv_add_to_queue:
                    Iterator<Song> queueIterator = this.folder.songs.iterator();

                    while (queueIterator.hasNext()) {
                        Song song = queueIterator.next();
                        List<Song> queue = PlayQueue.getQueue();
                        // Songs already queued are skipped, so nothing is added twice. The current
                        // index is passed back unchanged because appending never shifts earlier
                        // songs, and the toast below appears even when nothing was added.
                        if (!queue.contains(song)) {
                            queue.add(song);
                            PlayQueue.setQueue(queue, PlayQueue.getCurrentIndex());
                        }

                        List<Song> secondaryQueue = ShowingQueue.getQueue();
                        if (!secondaryQueue.contains(song)) {
                            secondaryQueue.add(song);
                            ShowingQueue.setQueue(secondaryQueue);
                        }
                    }

                    Toast.makeText(this.getActivity(), R.string.toast_add_to_queue_successfully, Toast.LENGTH_SHORT).show();
                    EventTracker.logEvent(this.getActivity(), "folder", "more_add_to_queue");
                    break;
                case R.id.tv_play_next:
                    // Taken from the last song back, so the songs end up in folder order.
                    ListIterator<Song> nextIterator = this.folder.songs.listIterator(this.folder.songs.size());

                    while (nextIterator.hasPrevious()) {
                        Song song = nextIterator.previous();
                        Song current = PlayQueue.getCurrentSong();
                        // The current song itself is skipped and stays in place; with no current
                        // song nothing moves, though the toast still shows.
                        if (null != current && !song.equals(current)) {
                            List<Song> queue = PlayQueue.getQueue();
                            // The song is removed before the current index is read, because
                            // removing a song that sits before the current one shifts it down. For
                            // queue [X, cur, Y] and folder A, B, song B goes in at index 2, then A
                            // also goes in at 2, giving [X, cur, A, B, Y] with index 1 passed on.
                            queue.remove(song);
                            int currentIndex = queue.indexOf(current);
                            // Each song lands right after the current one: folder A, B, C gives
                            // current, A, B, C.
                            queue.add(currentIndex + 1, song);
                            // If current is missing from the queue, indexOf gives -1, so the song
                            // goes to index 0 and max clamps the passed index to 0.
                            PlayQueue.setQueue(queue, Math.max(currentIndex, 0));
                            queue = ShowingQueue.getQueue();
                            queue.remove(song);
                            // ShowingQueue gets the same move, using its own position of the
                            // current song.
                            queue.add(queue.indexOf(current) + 1, song);
                            ShowingQueue.setQueue(queue);
                        }
                    }

                    Toast.makeText(this.getActivity(), R.string.play_next, Toast.LENGTH_SHORT).show();
                    EventTracker.logEvent(this.getActivity(), "folder", "more_play_next");
            }

            this.dismiss();
        }
    }
}
