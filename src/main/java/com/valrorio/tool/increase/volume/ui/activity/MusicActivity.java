/*
 * Hosts the main music browser: a pager with playlist, song, artist and album tabs under a
 * TabSegment, plus buttons for local folders, search and back. Tabs are built only once storage
 * access is confirmed, either through the helper's granted callback or by re-checking the
 * permissions in onActivityResult. A denial closes the screen. Page selections and button clicks
 * are reported to EventTracker under the mp_main_page category, and swiping scales the tab views.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.AppConstants;
import com.EventTracker;
import com.FileUriHelper;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.StoragePermissionHelper;
import com.ScreenHelper;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.tablayout.TabSegment;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity;
import com.valrorio.tool.increase.volume.ui.fragment.AlbumFragment;
import com.valrorio.tool.increase.volume.ui.fragment.ArtistFragment;
import com.valrorio.tool.increase.volume.ui.fragment.PlaylistFragment;
import com.valrorio.tool.increase.volume.ui.fragment.SongFragment;

import java.util.List;

public class MusicActivity extends BaseMiniPlayerActivity {

    @BindView(R.id.tab_segment)
    TabSegment mTabSegment;
    @BindView(R.id.vp_music)
    ViewPager mVpMusic;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ScreenHelper.setup(this);
        // Binding must happen before the permission callback can run setupTabs, which uses
        // mVpMusic and mTabSegment.
        ButterKnife.bind(this);

        StoragePermissionHelper.request(this, new StoragePermissionHelper.Callback() {
            @Override
            public final void onGranted() {
                setupTabs();
            }

            @Override
            public final void onDenied() {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled, and the grant state is re-read from the permission
        // list instead of trusting resultCode.
        if (requestCode == 1000) {
            if (FileUriHelper.isGranted(this, AppConstants.instance.permissions)) {
                setupTabs();
            } else {
                finish();
            }
        }
    }

    private void setupTabs() {
        FragmentPagerItems.Creator builder = FragmentPagerItems.with(this)
                .add(R.string.playlist, PlaylistFragment.class)
                .add(R.string.songs, SongFragment.class)
                .add(R.string.artists, ArtistFragment.class)
                .add(R.string.albums, AlbumFragment.class);

        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), builder.create());
        mVpMusic.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so all four fragments stay alive and switching
        // tabs does not recreate them.
        mVpMusic.setOffscreenPageLimit(pagerAdapter.getCount());
        mVpMusic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);
                String label = null;
                // Positions follow the order in which tabs are added above; any other position
                // leaves label null, so nothing is logged.
                switch (position) {
                    case 0:
                        label = "playlist_tab";
                        break;
                    case 1:
                        label = "songs_tab";
                        break;
                    case 2:
                        label = "artists_tab";
                        break;
                    case 3:
                        label = "albums_tab";
                        break;
                }
                if (!TextUtils.isEmpty(label)) {
                    EventTracker.logEvent(MusicActivity.this, "mp_main_page", label);
                }
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                List<TabSegment.TabView> tabViews = mTabSegment.getAdapter().views;
                // Scaling is skipped until the tab adapter has a view for every tab, which avoids
                // index errors while the tabs are still being set up.
                if (tabViews == null || tabViews.size() < mTabSegment.getTabCount()) return;
                // The current tab shrinks from 1.5x to 1x while the next one grows as the page is swiped
                for (int i = 0; i < mTabSegment.getTabCount(); i++) {
                    final TabSegment.TabView tab = tabViews.get(i);
                    float scale = 1.0f;
                    if (i == position) {
                        // Example: halfway through a swipe from tab 0 (positionOffset 0.5), tab 0
                        // and tab 1 are both 1.25x, and every other tab is reset to 1x.
                        scale = 1.5f - (0.5f * positionOffset);
                    } else if (i == (position + 1)) {
                        scale = 1.0f + (0.5f * positionOffset);
                    }
                    tab.setScaleX(scale);
                    tab.setScaleY(scale);
                }
            }
        });

        mTabSegment.setIndicatorDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.tab_indicator, null));
        mTabSegment.setTypefaceProvider(new TabSegment.TypefaceProvider() {
        });
        // Clicking a tab jumps the pager to that page.
        mTabSegment.setOnTabClickListener(position -> openTab(position));
        mTabSegment.setupWithViewPager(mVpMusic);
    }

    /**
     * The generated binding attaches this to the iv_file view; it opens the local folder browser
     * and then logs the folder event.
     */
    @OnClick
    void openLocalFile() {
        startActivity(new Intent(this, LocalFolderActivity.class));
        EventTracker.logEvent(this, "mp_main_page", "folder");
    }

    @OnClick
    void openSearch() {
        startActivity(new Intent(this, SearchActivity.class));
        EventTracker.logEvent(this, "mp_main_page", "search");
    }

    private void openTab(int position) {
        mVpMusic.setCurrentItem(position);
    }

    /**
     * The generated binding also attaches this to iv_back. The back event is logged after
     * super.onBackPressed has run.
     */
    @Override
    @OnClick
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.logEvent(this, "mp_main_page", "back");
    }
}
