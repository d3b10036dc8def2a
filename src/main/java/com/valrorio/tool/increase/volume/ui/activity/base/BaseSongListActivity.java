package com.valrorio.tool.increase.volume.ui.activity.base;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.LoaderRegistry;
import com.DataLoader;
import com.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base screen for a song list shown above the mini player. Subclasses supply the songs through
 * getSongs(), which SongListLoader calls.
 */
public abstract class BaseSongListActivity extends BaseMiniPlayerActivity implements LoaderRegistry.Callbacks<List<Song>> {

  @BindView
  protected TextView mTvTitle;
  @BindView
  ViewGroup mLayoutPlayAll;
  @BindView
  TextView mTvSongCount;
  @BindView
  RecyclerView mRvSong;

  private RecyclerSongAdapter songAdapter;

  static final class SongListLoader extends AsyncDataLoader {

    /**
     * Holds the activity weakly, so a pending load does not keep a finished activity alive.
     */
    private final WeakReference<BaseSongListActivity> activityRef;

    public SongListLoader(BaseSongListActivity activity) {
      super(activity);
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object loadInBackground() {
      BaseSongListActivity activity = activityRef.get();
      // If the activity is gone, the loader returns an empty list rather than null.
      return activity == null ? new ArrayList<>() : activity.getSongs();
    }
  }

  protected final void setTitleRes(int stringRes) {
    mTvTitle.setText(stringRes);
  }

  @OnClick
  protected abstract void multiPick();

  @OnClick
  protected void playAll() {
    // songAdapter is set only in onCreate, so a click before that does nothing.
    if (songAdapter != null) {
      Song.play(this, songAdapter.getData());
    }
  }

  @OnClick
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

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
      songAdapter.setPlaybackState(playbackState);
    }
  }

  private void updateSongCount(int size, boolean immersive) {
    // Locale.US keeps the digits ASCII on every device locale; 12 songs shows "(12)".
    mTvSongCount.setText(String.format(Locale.US, "(%d)", size));
    mLayoutPlayAll.setVisibility(immersive ? View.GONE : View.VISIBLE);
  }

  @Override
  protected final int getLayoutResId() {
    return R.layout.activity_base_song_list;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ScreenHelper.applyTo(this);
    // Must run before mRvSong is used below, or the bound fields are still null.
    ButterKnife.bind(this);

    mRvSong.setLayoutManager(new LinearLayoutManager());
    songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_in_album);
    songAdapter.bindToRecyclerView(mRvSong);
    songAdapter.setEmptyView(R.layout.layout_empty_songs, mRvSong);

    // Keeps the count and the play-all row in step with later adapter changes, such as removals.
    songAdapter.setDataSizeListener((size, immersive) -> updateSongCount(size, immersive));
    // Deleted songs are posted on "DELETE_SONG_FILE". Observing with this activity as owner ties
    // delivery to its lifecycle.
    LiveEventBus.get()
        .with("DELETE_SONG_FILE", List.class)
        .observe(
            this,
            s -> {
              updateSongs(s);
            });
    // Loader id 5. The result arrives in onLoadFinished.
    LoaderRegistry.of(this).startLoader(5, this);
  }

  private void updateSongs(List s) {
    if (songAdapter != null) {
      songAdapter.removeSongs(s);
    }
  }

  @Override
  public final DataLoader<List<Song>> createLoader() {
    return new SongListLoader(this);
  }

  @Override
  public void onLoadFinished(DataLoader<List<Song>> loader, List<Song> data) {
    mTvSongCount.setText(String.format(Locale.US, "(%d)", data.size()));
    songAdapter.setNewData(data);
  }

  /**
   * Called from SongListLoader.loadInBackground.
   */
  protected abstract List<Song> getSongs();
}
