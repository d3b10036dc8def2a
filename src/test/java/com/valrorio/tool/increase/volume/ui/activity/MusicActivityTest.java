/*
 * Covers MusicActivity's storage-permission gate and its main navigation. The granted path uses
 * LibraryFixture.open() and checks that the pager and the tab segment stay in step in both
 * directions, and that the search and folder icons start their screens. refuse() is the shared
 * set-up for the denied path: it denies the permissions, answers the activity's own request with a
 * denial, and returns once the StoragePermissionDialog is showing. The two denied-path tests
 * differ only in which dialog button they press.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import com.AppConstants;
import com.LibraryFixture;
import com.SessionBridge;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.tablayout.TabSegment;
import com.valrorio.tool.increase.volume.ui.dialog.StoragePermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The storage-permission gate, the four tabs and the search and folder buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SessionBridge.Session.class, SessionBridge.Controller.class, SessionBridge.Transport.class})
public class MusicActivityTest {

    @Test
    public void grantedBuildsTabsThatFollowSwipesAndTaps() {
        MusicActivity activity = LibraryFixture.open();
        ViewPager pager = activity.findViewById(R.id.vp_music);
        TabSegment tabs = activity.findViewById(R.id.tab_segment);
        assertEquals(4, tabs.getTabCount());
        // Tab 1 is labelled "Songs", and tab 0 starts out selected.
        assertEquals("Songs", tabs.getAdapter().views.get(1).getText().toString());
        assertTrue(tabs.getAdapter().views.get(0).isSelected());

        // Changing the pager page moves the selection to the matching tab view and clears it from
        // the old one.
        pager.setCurrentItem(2);
        assertTrue(tabs.getAdapter().views.get(2).isSelected());
        assertFalse(tabs.getAdapter().views.get(0).isSelected());

        // Tapping a tab view goes the other way and moves the pager to that page.
        tabs.getAdapter().views.get(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getAdapter().views.get(3).isSelected());

        activity.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Letting the main looper turn after the search click keeps the folder click that follows
        // from being swallowed.
        LibraryFixture.idle();
        activity.findViewById(R.id.iv_file).performClick();
        assertEquals(LocalFolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private MusicActivity refuse() {
        LibraryFixture.library();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppConstants.instance.permissions);
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The captured request code and permissions are sent back so the activity recognises its
        // own request; the single result entry is a denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Draining this start means the next getNextStartedActivityForResult call returns the
        // settings intent opened from the dialog.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission screen
        assertTrue(ShadowDialog.getLatestDialog() instanceof StoragePermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void refusedPromptOpensSettingsAndTabsFollowOnReturn() {
        MusicActivity activity = refuse();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // receiveResult below finds the pending request by this intent, so the activity must start
        // settings for a result.
        assertEquals(1000, settings.requestCode);

        // Permissions are granted before the result comes back. The activity still builds its four
        // pages and stays open even though the result is RESULT_CANCELED, which shows it re-checks
        // the permission state rather than the result code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.instance.permissions);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp_music)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedPromptClosedEndsTheScreen() {
        MusicActivity activity = refuse();
        // Closing the dialog without granting finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
