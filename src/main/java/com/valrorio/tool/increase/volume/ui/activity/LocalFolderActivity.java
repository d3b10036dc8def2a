/*
 * Lists the folders that FolderStore.loadFolders finds, with RecyclerFolderAdapter drawing the
 * rows. The whole list is reloaded from FolderStore whenever a DELETE_SONG_FILE event arrives, and
 * the event's payload is ignored.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.FolderStore;
import com.ScreenHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.adapter.RecyclerFolderAdapter;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity;

import java.util.List;

/**
 * The music folders of the device with their song counts; reloaded after songs are deleted.
 */
public class LocalFolderActivity extends BaseMiniPlayerActivity {
    private RecyclerFolderAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_folder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setup(this);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerFolderAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Shown while the loaded list is empty. It is set after binding because it takes the
        // RecyclerView as its parent.
        adapter.setEmptyView(R.layout.layout_empty_songs, recyclerView);
        adapter.setNewData(FolderStore.loadFolders(this));
        // Observed with this activity as the owner, so updates follow its lifecycle. A full reload
        // keeps the counts correct however many files were deleted.
        LiveEventBus.get("DELETE_SONG_FILE", List.class)
                .observe(this, songs -> adapter.setNewData(FolderStore.loadFolders(this)));
    }
}
