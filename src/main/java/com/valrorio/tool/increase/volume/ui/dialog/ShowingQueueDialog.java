/*
 * Shows the current play queue in a bottom sheet dialog with two layouts that swap in place. One
 * is a plain list for tapping or removing single songs, and the other is a manage list for
 * multi-select removal and drag reordering. Every change is written to ShowingQueue, and removals
 * are also written to PlayQueue. The plain list then reloads from ShowingQueue, and its size
 * listener passes the same data to the manage list, or closes the dialog once the queue is empty.
 * The media connection is created with the view, connected in onStart and disconnected in onStop,
 * and its callbacks refresh the list and the playing indicator.
 */
package com.valrorio.tool.increase.volume.ui.dialog;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.MediaConnection;
import com.PlayQueue;
import com.ShowingQueue;
import com.BaseDialogFragment;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.DisplayUtils;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerManageShowingQueueAdapter;
import com.valrorio.tool.increase.volume.adapter.RecyclerShowingQueueAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShowingQueueDialog
    extends BaseDialogFragment
    implements MediaConnection.MediaCallback {

  /**
   * Bound from dialog_showing_queue in onCreateView; unbind in onDestroyView sets every one of
   * these fields back to null.
   */
  @BindView(R.id.layout_queue)
  LinearLayout mLayoutQueue;
  @BindView(R.id.iv_mode)
  ImageView mIvMode;
  @BindView(R.id.tv_mode)
  TextView mTvMode;
  @BindView(R.id.rv_queue)
  RecyclerView mRvQueue;
  @BindView(R.id.layout_manage)
  LinearLayout mLayoutManage;
  @BindView(R.id.btn_select_all)
  ToggleButton mBtnSelectAll;
  @BindView(R.id.rv_manage_song)
  RecyclerView mRvManageSong;
  @BindView(R.id.tv_remove)
  TextView mTvRemove;

  /**
   * Kept as fields because toggleLayout reads the first visible row of the plain list to scroll
   * the manage list to the same place.
   */
  private LinearLayoutManager queueLayoutManager;
  private LinearLayoutManager manageLayoutManager;

  private RecyclerShowingQueueAdapter queueAdapter;
  /**
   * Null until onCreateView builds it after the plain adapter, which is why the plain adapter's
   * size listener checks it.
   */
  RecyclerManageShowingQueueAdapter manageAdapter;

  /**
   * Created in onCreateView but connected only in onStart; the tap and removal handlers call its
   * transport controls, so they rely on it having been created.
   */
  private MediaConnection mediaController;

  private Unbinder unbinder;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_showing_queue, container, false);
    unbinder = ButterKnife.bind(this, view);

    queueLayoutManager = new LinearLayoutManager(getContext());
    mRvQueue.setLayoutManager(queueLayoutManager);
    // Both adapters start from ShowingQueue, so ShowingQueue is the source the list reloads from after
    // every change.
    queueAdapter = new RecyclerShowingQueueAdapter(ShowingQueue.getQueue());
    queueAdapter.bindToRecyclerView(mRvQueue);
    queueAdapter
        .setOnItemClickListener((adapter, itemView, position) -> {
          // Makes the list as shown the queue, with the tapped song as current, then asks the
          // session to play.
          ShowingQueue.setQueue(queueAdapter.getData(), queueAdapter.getItem(position));
          mediaController.getTransportControls().play();
        });
    queueAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
      if (childView.getId() == R.id.iv_remove) {
        // A removal must reach both ShowingQueue and PlayQueue, or the shown list and the playing
        // queue drift apart.
        List<Song> songs = Collections.singletonList(queueAdapter.getItem(position));
        ShowingQueue.removeSongs(songs);
        PlayQueue.removeSongs(songs);
        // Reloads from ShowingQueue instead of editing the adapter in place; the size listener
        // then refreshes the manage list or dismisses when nothing is left.
        queueAdapter.setNewData(ShowingQueue.getQueue());
        // Asks the session through a custom action to prepare again for the changed queue; the
        // action name has to match the one the session side handles.
        mediaController.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
        // Redraws the mode row so the song count in it matches the shorter queue.
        updatePlayModeUi();
      }
    });
    queueAdapter.setDataSizeListener((size, empty) -> {
      // An empty queue closes the dialog; otherwise the manage list is handed the plain list's
      // data so both show the same songs.
      if (empty) dismiss();
      if (manageAdapter != null)
        manageAdapter.setNewData(queueAdapter.getData());
    });

    Song currentSong = PlayQueue.getCurrentSong();
    if (currentSong != null) {
      // Opens the list three rows above the playing song: at index 10 the list starts at row 7,
      // leaving the song fourth from the top. At index 1, or when the song is absent and indexOf
      // gives -1, max clamps the start to 0.
      int currentSongPosition = queueAdapter.getData().indexOf(currentSong);
      int startPosition = Math.max(currentSongPosition - 3, 0);
      queueLayoutManager.scrollToPositionWithOffset(startPosition, 0);
    }

    // The list gets 80% of screen height, inside a window sized to 90% in onStart().
    mRvQueue.getLayoutParams().height = (int) (DisplayUtils
        .getScreenHeight(getContext()) * 0.8f);

    manageLayoutManager = new LinearLayoutManager(getContext());
    mRvManageSong.setLayoutManager(manageLayoutManager);
    // Built on the plain list's data, so both adapters begin with the same songs.
    manageAdapter = new RecyclerManageShowingQueueAdapter(queueAdapter.getData());
    manageAdapter.bindToRecyclerView(mRvManageSong);
    // Each selection change reports the count and whether every song is selected; these drive the
    // remove label and the select-all toggle.
    manageAdapter.setSelectionListener((size, selectAll) -> {
      updateRemoveButton(size, selectAll);
    });

    ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(manageAdapter);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
    itemTouchHelper.attachToRecyclerView(mRvManageSong);
    // Dragging starts from the iv_sort_order handle; false leaves long-press dragging off.
    manageAdapter.enableDragItem(itemTouchHelper, R.id.iv_sort_order, false);
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
      @Override
      public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
      }

      @Override
      public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        // Vibrates on every step the row passes another; the flag makes it ignore the system
        // haptic setting.
        source.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
      }

      @Override
      public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Saves the reordered list and keeps the playing song as current, so playback does not
        // jump. The plain list shares these songs and is redrawn in the new order.
        Song currentSong = PlayQueue.getCurrentSong();
        ShowingQueue.setQueue(manageAdapter.getData(), currentSong);
        queueAdapter.notifyDataSetChanged();
      }
    };
    manageAdapter.setOnItemDragListener(onItemDragListener);

    // It needs only PlayQueue and the plain adapter, so it can run before the session connection
    // exists.
    updatePlayModeUi();

    mediaController = new MediaConnection(getActivity());
    mediaController.addCallback(this);

    // Observing with this fragment as lifecycle owner ties delivery of mode changes to the
    // fragment's lifecycle.
    LiveEventBus.get("CHANGE_PLAY_MODE", Void.class).observe(this,
        (v) -> updatePlayModeUi());

    return view;
  }

  /**
   * Maps PlayQueue's mode code to icon and label: 0 loop all, 1 shuffle, 2 loop single. Shuffle
   * with 12 songs shows the shuffle label, two spaces, then (12).
   */
  private void updatePlayModeUi() {
    switch (PlayQueue.getPlayMode()) {
      case 1:
        mIvMode.setImageResource(R.drawable.ic_queue_play_mode_shulffe);
        mTvMode.setText(R.string.play_mode_shuffle);
        break;
      case 2:
        mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_single);
        mTvMode.setText(R.string.play_mode_loop_single);
        break;
      case 0:
        mIvMode.setImageResource(R.drawable.ic_queue_play_mode_loop_all);
        mTvMode.setText(R.string.play_mode_loop_all);
        break;
    }
    // Appends the count to the label just set; Locale.US keeps the digits in ASCII whatever the
    // device locale.
    mTvMode.setText(String.format(Locale.US, "%s  (%d)", mTvMode.getText(),
        queueAdapter.getData().size()));
  }

  @Override
  public final void onMetadataChanged(MediaMetadataCompat metadata) {
    // Reloads from ShowingQueue when the track changes; the null check covers a callback arriving
    // before onCreateView has built the adapter.
    if (metadata != null && queueAdapter != null)
      queueAdapter.setNewData(ShowingQueue.getQueue());
  }

  @Override
  public final void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
    if (playbackState != null && queueAdapter != null) {
      // The adapter's gif flag is on only in STATE_PLAYING, so paused, buffering or stopped turn
      // it off; the full redraw applies it to every visible row.
      queueAdapter.gifTagEnabled = playbackState.getState() == PlaybackStateCompat.STATE_PLAYING;
      queueAdapter.notifyDataSetChanged();
    }
  }

  @OnClick({R.id.iv_mode, R.id.tv_mode})
  void changePlayMode() {
    // Only asks PlayQueue to switch; the mode row is redrawn when a CHANGE_PLAY_MODE event reaches
    // the observer, not here.
    PlayQueue.changePlayMode();
  }

  // Makes the bottom sheet transparent, sizes it to 90% of the screen height and connects to the media session.
  @Override
  public final void onStart() {
    super.onStart();
    if (getDialog() != null) {
      View view = getDialog().findViewById(R.id.design_bottom_sheet);
      if (view != null) view.setBackgroundResource(android.R.color.transparent);

      Window window = getDialog().getWindow();
      if (window != null) {
        // On a 2000 px tall screen the window is 1800 px, and the list inside it, sized in
        // onCreateView, is 1600 px.
        int height = (int) (DisplayUtils.getScreenHeight(getContext()) * 0.9f);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        // A peek height equal to the window height makes the sheet open at its full height.
        if (bottomSheet != null)
          BottomSheetBehavior.from(bottomSheet).setPeekHeight(height);
      }
    }
    // Connects here and disconnects in onStop(), so the session is held only between those calls.
    if (mediaController != null)
      mediaController.connect();
  }

  /**
   * Bound to the close icon and also called by the plain list's size listener when the queue
   * empties.
   */
  @OnClick(R.id.iv_close)
  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (mediaController != null)
      mediaController.disconnect();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // After unbind the bound view fields are null; the session callback is removed next so it no
    // longer reaches this dialog.
    unbinder.unbind();
    if (mediaController != null)
      mediaController.removeCallback(this);
  }

  @OnClick(R.id.tv_remove)
  void removeSongsFromQueue() {
    // Copies the selection first, so the list passed to both queues stays fixed whatever the
    // adapter later does to its selected set.
    List<Song> songs = new ArrayList<>(manageAdapter.selectedItems);
    // An empty selection does nothing; otherwise it follows the same steps as the single-song
    // remove icon.
    if (!songs.isEmpty()) {
      ShowingQueue.removeSongs(songs);
      PlayQueue.removeSongs(songs);
      queueAdapter.setNewData(ShowingQueue.getQueue());
      mediaController.getTransportControls().sendCustomAction("ACTION_REPREPARE_MEDIA", null);
      updatePlayModeUi();
    }
  }

  @OnClick({R.id.btn_done, R.id.iv_multi_pick})
  void toggleLayout() {
    // Swaps each layout between VISIBLE (0) and INVISIBLE (4)
    mLayoutQueue.setVisibility(View.INVISIBLE - mLayoutQueue.getVisibility());
    mLayoutManage.setVisibility(View.INVISIBLE - mLayoutManage.getVisibility());
    // Selection is cleared on every switch so the manage list never reopens with earlier picks.
    manageAdapter.clearSelection();
    // Scrolls the manage list to the row at the top of the plain list, so both layouts start at
    // the same place.
    manageLayoutManager.scrollToPositionWithOffset(queueLayoutManager.findFirstVisibleItemPosition(), 0);
  }

  /**
   * With size 3 the button is enabled and shows the remove string plus (3); with size 0 it is
   * disabled and shows the bare string. setChecked mirrors the adapter without firing the toggle's
   * click handler.
   */
  private void updateRemoveButton(int size, boolean selectAll) {
    boolean removeEnabled = false;
    if (size > 0) {
      removeEnabled = true;
      mTvRemove.setText(String.format(Locale.US, "%s (%d)",
          requireContext().getResources().getString(R.string.remove), size));
    } else {
      mTvRemove.setText(R.string.remove);
    }
    mTvRemove.setEnabled(removeEnabled);
    mBtnSelectAll.setChecked(selectAll);
  }

  @OnClick(R.id.btn_select_all)
  void toggleSelectAllManageSongList() {
    // The click has already flipped the toggle when this runs, so isChecked is the new state.
    if (mBtnSelectAll.isChecked()) {
      manageAdapter.selectAll();
    } else {
      manageAdapter.clearSelection();
    }
  }
}
