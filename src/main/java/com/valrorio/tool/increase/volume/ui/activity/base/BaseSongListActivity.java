/*
 * Base for screens that show a list of songs with a play-all row above the mini player. onCreate
 * binds the views, sets up a RecyclerSongAdapter and starts loader 5, whose SongListLoader calls
 * the subclass's getSongs off the main thread; onLoadFinished then hands the list to the adapter.
 * The adapter reports its size back through updateSongCount, and deleted files that arrive on the
 * "DELETE_SONG_FILE" bus channel are dropped from the adapter. Media callbacks refresh the rows or
 * the playing tag. Subclasses supply getSongs and multiPick and may set the title.
 */
package com.valrorio.tool.increase.volume.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AsyncDataLoader;
import com.ScreenHelper;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerSongAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseSongListActivity extends BaseMiniPlayerActivity implements LoaderManager.LoaderCallbacks<List<Song>> {

  @BindView(R.id.tv_title)
  protected TextView mTvTitle;
  @BindView(R.id.layout_play_all)
  ViewGroup mLayoutPlayAll;
  @BindView(R.id.tv_song_count)
  TextView mTvSongCount;
  @BindView(R.id.rv_song)
  RecyclerView mRvSong;

  /**
   * Created in onCreate; the null checks in the callbacks guard calls that arrive before it
   * exists.
   */
  private RecyclerSongAdapter songAdapter;

  /**
   * Static and holding only a weak reference, so a load still running after the activity is
   * destroyed does not keep it alive; if the activity is gone, the load returns an empty list.
   */
  static final class SongListLoader extends AsyncDataLoader {

    private final WeakReference<BaseSongListActivity> activityRef;

    public SongListLoader(BaseSongListActivity activity) {
      super(activity);
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object loadInBackground() {
      BaseSongListActivity activity = activityRef.get();
      return activity == null ? new ArrayList<>() : activity.getSongs();
    }
  }

  /**
   * Valid only after onCreate has bound mTvTitle.
   */
  protected final void setTitleRes(int stringRes) {
    mTvTitle.setText(stringRes);
  }

  @OnClick
  protected abstract void multiPick();

  @OnClick
  protected void playAll() {
    if (songAdapter != null) {
      Song.play(this, songAdapter.getData());
    }
  }

  @OnClick
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Any non-null metadata change redraws every row so the rows reflect the new track.
   */
  @Override
  public final void onMetadataChanged(MediaMetadataCompat metadata) {
    super.onMetadataChanged(metadata);
    if (metadata != null && songAdapter != null) {
      songAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onPlaybackStateChanged(PlaybackStateCompat state) {
    super.onPlaybackStateChanged(state);
    if (state != null && songAdapter != null) {
      // The animated tag is on only while the state is STATE_PLAYING; paused, buffering or stopped
      // states turn it off.
      songAdapter.setGifTagEnabled(state.getState() == PlaybackStateCompat.STATE_PLAYING);
    }
  }

  /**
   * For 3 songs the count reads "(3)", and Locale.US keeps the digits Western in any locale; an
   * empty list hides the play-all row.
   */
  private void updateSongCount(int size, boolean empty) {
    mTvSongCount.setText(String.format(Locale.US, "(%d)", size));
    mLayoutPlayAll.setVisibility(empty ? View.GONE : View.VISIBLE);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_base_song_list;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ScreenHelper.setup(this);
    // The bind lookups need the layout's views to be present, so binding runs after super.onCreate
    // and the screen setup.
    ButterKnife.bind(this);

    mRvSong.setLayoutManager(new LinearLayoutManager(this));
    songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
    songAdapter.bindToRecyclerView(mRvSong);
    songAdapter.setEmptyView(R.layout.layout_empty_songs, mRvSong);

    // From here on, the count and the play-all visibility follow every change the adapter reports.
    songAdapter.setDataSizeListener((size, empty) -> updateSongCount(size, empty));
    // Observing with this activity as lifecycle owner stops delivery once the activity is
    // destroyed.
    LiveEventBus.get("DELETE_SONG_FILE", List.class)
        .observe(
            this,
            deletedSongs -> {
              updateSongs(deletedSongs);
            });
    // initLoader reuses an existing loader with id 5 across configuration changes rather than
    // starting a new load.
    LoaderManager.getInstance(this).initLoader(5, null, this);
  }

  private void updateSongs(List deletedSongs) {
    if (songAdapter != null) {
      songAdapter.removeSongs(deletedSongs);
    }
  }

  @Override
  public final Loader<List<Song>> onCreateLoader(int id, Bundle args) {
    return new SongListLoader(this);
  }

  @Override
  public void onLoadFinished(Loader<List<Song>> loader, List<Song> data) {
    // Sets the count from the loaded list before the adapter replaces its rows with it.
    mTvSongCount.setText(String.format(Locale.US, "(%d)", data.size()));
    songAdapter.setNewData(data);
  }

  @Override
  public void onLoaderReset(Loader<List<Song>> loader) {
  }

  /**
   * Called on the loader's background thread, so implementations must not touch views.
   */
  protected abstract List<Song> getSongs();
}
