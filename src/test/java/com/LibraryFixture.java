/*
 * Builds the shared library state for UI tests. It starts MusicService through SessionBridge,
 * installs the fake media provider again, adds three songs, drops SongStore's cached list, makes
 * those songs the queue and grants the app's permissions. open() then launches MusicActivity and
 * polls the main looper until its song, artist and album lists all hold data. The static songs
 * list keeps the exact Song objects that were added, so assertions can compare against them.
 */
package com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.MusicActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test-only: MusicService reached through SessionBridge (tests name its shadows) over a library of
 * three songs, two artists and three albums, with the read permission granted.
 */
public final class LibraryFixture {
    /** "Morning" (Ann, First), "你好" (Bob, Second), "Evening" (Ann, Third); the queue, first current. */
    public static List<Song> songs;

    /**
     * library() must run before the activity is built, because the activity reads the provider and
     * the queue when it loads.
     */
    public static void library() {
        // A click through ButterKnife blocks the next one until a main-looper post; a test that
        // ended before that post leaves clicks blocked.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The service's own three songs are put in place first; the install below happens
        // afterwards, before this fixture's songs are added.
        SessionBridge.startService("1", "2", "3");
        FakeMediaProvider.install();
        songs = Arrays.asList(
                FakeMediaProvider.addSong(1, "Morning", 10, "First", 20, "Ann", "/music/1.mp3"),
                FakeMediaProvider.addSong(2, "你好", 11, "Second", 21, "Bob", "/music/2.mp3"),
                FakeMediaProvider.addSong(3, "Evening", 12, "Third", 20, "Ann", "/music/3.mp3"));
        // Clearing SongStore's list keeps it from holding songs left over from an earlier library.
        SongStore.songs = null;
        // Because the current song is null, the first song ("Morning") becomes current.
        ShowingQueue.setQueue(songs, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppConstants.instance.permissions);
    }

    /** Opens the music library on this library and waits for its tabs to load. */
    public static MusicActivity open() {
        library();
        // setup() runs the activity through its lifecycle up to resumed, but the lists are filled
        // later by work off the main thread, which is why the code polls afterwards.
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        idleUntil(() -> loaded(activity, R.id.rv_song) && loaded(activity, R.id.rv_artist) && loaded(activity, R.id.rv_album));
        return activity;
    }

    /**
     * True once the list view exists and its adapter holds at least one item. The cast requires
     * every list to use a BaseQuickAdapter.
     */
    private static boolean loaded(MusicActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
    }

    /** The tab of this class in the opened library. */
    public static <T> T tab(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // Returns the first top-level fragment of the support manager that has the given type. If
        // none matches, the test fails with an AssertionError naming the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /** Lets loaders, searches and the service finish their work on other threads. */
    public static void idle() {
        // With a condition that is always true, this runs exactly the minimum of ten rounds, about
        // 150 ms.
        idleUntil(() -> true);
    }

    /** Like idle(), ending early once done holds. */
    public static void idleUntil(BooleanSupplier done) {
        // Runs at least 10 rounds, even when done is already true, and then keeps going while done
        // is false, up to 1000 rounds (about 15 s). If done first holds when the check at i = 25
        // is made, exactly 25 rounds have run. Hitting the limit does not fail; the caller's
        // assertions decide.
        for (int i = 0; i < 10 || (i < 1000 && !done.getAsBoolean()); i++) {
            // Each round runs what has been posted to the main looper, then sleeps so background
            // threads can post their results for the next round.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than ending the wait silently.
                throw new AssertionError(e);
            }
        }
    }
}
