/*
 * Searches the device library for songs, artists and albums as the user types. onCreate loads all
 * three lists once. Each text change, passed on by the generated binding, calls startSearch, which
 * cancels the previous SearchTask and starts a new one. The task filters the activity's lists off
 * the main thread, and onPostExecute fills the three adapters and shows or hides each section and
 * the empty view. A deleted-file event reloads the lists and repeats the current search, and
 * playback callbacks refresh the adapters.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.AlbumQuery;
import com.ArtistQuery;
import com.NormalSongLoader;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ScreenHelper;
import com.DisplayUtils;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerAlbumAdapter;
import com.valrorio.tool.increase.volume.adapter.RecyclerArtistAdapter;
import com.valrorio.tool.increase.volume.adapter.RecyclerSongAdapter;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity;
import com.valrorio.tool.increase.volume.view.FixedRecyclerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.Album;
import com.Artist;
import com.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMiniPlayerActivity {

    @BindView(R.id.layout_empty_songs)
    ViewGroup mLayoutEmptySongs;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.layout_song)
    ViewGroup mLayoutSong;
    @BindView(R.id.rv_song)
    FixedRecyclerView mRvSong;
    @BindView(R.id.layout_artist)
    ViewGroup mLayoutArtist;
    @BindView(R.id.rv_artist)
    FixedRecyclerView mRvArtist;
    @BindView(R.id.layout_album)
    ViewGroup mLayoutAlbum;
    @BindView(R.id.rv_album)
    FixedRecyclerView mRvAlbum;

    /**
     * Full library snapshots that SearchTask reads on its background thread; loadLibraryData
     * replaces these references rather than editing the lists.
     */
    private List<Song> songs;
    private List<Artist> artists;
    private List<Album> albums;
    private RecyclerSongAdapter songAdapter;
    private RecyclerArtistAdapter artistAdapter;
    private RecyclerAlbumAdapter albumAdapter;
    /**
     * Only the latest task is kept, so cancelSearch can stop it when a newer query arrives or the
     * activity is destroyed.
     */
    private AsyncTask searchTask;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ScreenHelper.setup(this);
        // View fields are null until bind runs, so every use of mEtSearch and the recycler views
        // below depends on this order.
        ButterKnife.bind(this);

        loadLibraryData();

        // On the keyboard's search key, the keyboard is hidden and the field made unfocusable,
        // which drops the cursor while results stay on screen. No search starts here, because
        // results already follow each text change. Returning true consumes the action.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mEtSearch.setFocusable(false);
                mEtSearch.setFocusableInTouchMode(false);
                updateClearButton();
                return true;
            }
            return false;
        });
        // A touch on the unfocusable field makes it focusable again; returning false lets the
        // EditText still handle the touch, so it can take focus and open the keyboard.
        mEtSearch.setOnTouchListener((v, event) -> {
            if (!mEtSearch.isFocusable()) {
                // Set focusable when users need to input.
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                updateClearButton();
            }
            return false;
        });
        // Posted so the first search runs after onCreate returns, when the three adapters below
        // exist; onPostExecute uses them without null checks.
        mEtSearch.post(this::searchCurrentText);

        mRvSong.setLinearLayoutManager(new LinearLayoutManager(this));
        songAdapter = new RecyclerSongAdapter(R.layout.recycler_item_song_main);
        mRvSong.setAdapter(songAdapter);

        mRvArtist.setLinearLayoutManager(new LinearLayoutManager(this));
        artistAdapter = new RecyclerArtistAdapter();
        mRvArtist.setAdapter(artistAdapter);

        mRvAlbum.setLinearLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new RecyclerAlbumAdapter(R.layout.recycler_item_album_search);
        mRvAlbum.setAdapter(albumAdapter);
        LiveEventBus.get("DELETE_SONG_FILE", List.class).observe(
                this, this::onSongFileDeleted);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no adapter update
        // runs after destroy.
        cancelSearch();
    }

    /**
     * Reloads the whole library rather than removing single entries, then reruns the current query
     * so the results no longer include the removed files.
     */
    private void onSongFileDeleted(List songList) {
        loadLibraryData();
        startSearch(mEtSearch.getText().toString().trim());
    }

    @OnTextChanged(R.id.et_search)
    void onInputSearchContent(CharSequence s) {
        updateClearButton();
        startSearch(s.toString().trim());
    }

    private void startSearch(String query) {
        // Cancelling first stops an older, slower query from overwriting the results of a newer
        // one. For example, typing "a" then "ab" quickly starts a task for "a", then cancels it
        // when the task for "ab" starts.
        cancelSearch();
        searchTask = new SearchTask(this).execute(query);
    }

    private void loadLibraryData() {
        songs = NormalSongLoader.getAllSongs(this);
        artists = ArtistQuery.loadArtists(this);
        albums = AlbumQuery.loadAlbums(this);
    }

    @OnClick(R.id.iv_clear)
    void clearSearch() {
        mEtSearch.setText("");
        DisplayUtils.showSoftInput(this, mEtSearch);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout when the field is empty.
     */
    private void updateClearButton() {
        int clearViewVisible = TextUtils.isEmpty(mEtSearch.getText()) ?
                View.INVISIBLE : View.VISIBLE;
        mIvClear.setVisibility(clearViewVisible);
    }

    private void cancelSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    private void searchCurrentText() {
        String query = mEtSearch.getText().toString().trim();
        startSearch(query);
        // With an empty field there is nothing to show, so the field takes focus and the keyboard
        // opens for input.
        if (TextUtils.isEmpty(query)) {
            mEtSearch.requestFocus();
            DisplayUtils.showSoftInput(this, mEtSearch);
        }
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        super.onMetadataChanged(metadata);
        // Redraws every row of the three lists when new metadata arrives; null metadata leaves
        // them as they are.
        if (metadata != null) {
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
            if (artistAdapter != null) {
                artistAdapter.notifyDataSetChanged();
            }
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        if (state != null) {
            // Only STATE_PLAYING gives true; paused, buffering and stopped states all give false
            // to each adapter.
            boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
            if (songAdapter != null) {
                songAdapter.setGifTagEnabled(isPlaying);
            }
            if (artistAdapter != null) {
                artistAdapter.setGifTagEnabled(isPlaying);
            }
            if (albumAdapter != null) {
                albumAdapter.setGifTagEnabled(isPlaying);
            }
        }
    }

    /**
     * The back icon in the layout is bound here too, so it acts like the system back button.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Nested static class holding the activity weakly, so a running task does not keep a destroyed
     * activity reachable; if the activity is gone, both steps do nothing.
     */
    static final class SearchTask extends AsyncTask<String, Void, Void> {
        private final WeakReference<SearchActivity> activityRef;
        /**
         * Filled in doInBackground and read in onPostExecute; each list is cleared and refilled
         * while holding resultsLock.
         */
        private List<Song> songResults = new ArrayList<>();
        private List<Artist> artistResults = new ArrayList<>();
        private List<Album> albumResults = new ArrayList<>();
        private final Object resultsLock = new Object();

        SearchTask(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(String... strings) {
            String query = strings[0];
            SearchActivity activity = activityRef.get();
            if (activity != null && query != null) {
                // The reference is read once, so if loadLibraryData swaps in a new list meanwhile,
                // the list being iterated stays the same.
                List<Song> songs = activity.songs;
                synchronized (resultsLock) {
                    songResults.clear();
                    // An empty query leaves the results empty instead of matching every item,
                    // since every string contains "".
                    if (!TextUtils.isEmpty(query)) {
                        for (Song song : songs) {
                            // A song matches on its title or its artist name, an artist only on
                            // its name, and an album only on its album name.
                            if (matches(song.title, query) || matches(song.artistName, query)) {
                                songResults.add(song);
                            }
                        }
                    }
                }
                List<Artist> artists = activity.artists;
                synchronized (resultsLock) {
                    artistResults.clear();
                    if (!TextUtils.isEmpty(query)) {
                        for (Artist artist : artists) {
                            if (matches(artist.getName(), query)) {
                                artistResults.add(artist);
                            }
                        }
                    }
                }
                List<Album> albums = activity.albums;
                synchronized (resultsLock) {
                    albumResults.clear();
                    if (!TextUtils.isEmpty(query)) {
                        for (Album album : albums) {
                            if (matches(album.getInfo().albumName, query)) {
                                albumResults.add(album);
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SearchActivity activity = activityRef.get();
            if (activity != null) {
                activity.songAdapter.replaceData(songResults);
                activity.mLayoutSong.setVisibility(
                        songResults.isEmpty() ? View.GONE : View.VISIBLE);
                activity.artistAdapter.replaceData(artistResults);
                activity.mLayoutArtist.setVisibility(
                        artistResults.isEmpty() ? View.GONE : View.VISIBLE);
                activity.albumAdapter.replaceData(albumResults);
                activity.mLayoutAlbum.setVisibility(
                        albumResults.isEmpty() ? View.GONE : View.VISIBLE);

                // Uses the field's current text, not the task's query. The empty view shows only
                // when there is text and all three result lists are empty; an empty field hides
                // it.
                boolean showEmptyView = !TextUtils.isEmpty(activity.mEtSearch.getText().toString().trim())
                        && songResults.isEmpty() && artistResults.isEmpty() && albumResults.isEmpty();
                activity.mLayoutEmptySongs.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * First tries a case-insensitive match on the plain text. Otherwise it converts the value
         * to pinyin joined by commas and checks whether any one piece contains the upper-cased
         * query. Example: a value that converts to "ZHONG,GUO" matches the query "guo" in the
         * piece "GUO". The query "zhongguo" fails, because it spans two pieces.
         */
        private static boolean matches(String value, String query) {
            value = value.trim();
            query = query.trim();
            if (value.toLowerCase().contains(query.toLowerCase())) {
                return true;
            }
            value = Pinyin.toPinyin(value, ",");
            String separatorRegex = ",";
            String[] values = value.split(separatorRegex);
            for (String element : values) {
                if (element.trim().contains(query.toUpperCase())) {
                    return true;
                }
            }
            return false;
        }
    }
}
