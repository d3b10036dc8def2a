/*
 * Binds folder rows with a name, a path and a plural song count, and wires two separate taps. A
 * tap on the row opens ManageLocalFolderActivity keyed by the folder's path. A tap on iv_more
 * opens an OptionsFolderDialog that holds the same Folder object. Both handlers capture the folder
 * at bind time, so recycled rows act on the folder they currently show.
 */
package com.valrorio.tool.increase.volume.adapter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.Folder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.ManageLocalFolderActivity;
import com.valrorio.tool.increase.volume.ui.dialog.OptionsFolderDialog;

/**
 * Folder rows of LocalFolderActivity: a tap opens the folder's songs, the more button its options.
 */
public class RecyclerFolderAdapter extends BaseQuickAdapter<Folder, BaseViewHolder> {

    public RecyclerFolderAdapter() {
        super(R.layout.recycler_item_folder);
    }

    @Override
    protected void convert(BaseViewHolder holder, Folder folder) {
        int songCount = folder.songs.size();
        holder.setText(R.id.tv_folder_name, folder.name);
        holder.setText(R.id.tv_folder_path, folder.path);
        holder.setText(R.id.tv_song_count,
                mContext.getResources().getQuantityString(R.plurals.song_count, songCount, songCount));
        // The more button has its own listener, so tapping it shows the options instead of opening
        // the folder.
        holder.getView(R.id.iv_more).setOnClickListener(v -> showOptions(folder));
        holder.itemView.setOnClickListener(v -> openFolder(folder));
    }

    /**
     * mContext is cast to AppCompatActivity, so this adapter must be used inside such an activity.
     * The folder is assigned before show is called.
     */
    private void showOptions(Folder folder) {
        OptionsFolderDialog dialog = new OptionsFolderDialog();
        dialog.folder = folder;
        dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), null);
    }

    private void openFolder(Folder folder) {
        Intent intent = new Intent(mContext, ManageLocalFolderActivity.class);
        // Only the path is passed, so the opened screen receives no Folder object.
        intent.putExtra("KEY_FOLDER_PATH", folder.path);
        mContext.startActivity(intent);
    }
}
