/*
 * Binds AlbumFragment's album RecyclerView by id from the root view in the constructor. unbind
 * clears that field and the target. Calling unbind a second time throws IllegalStateException,
 * because target is already null by then.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class AlbumFragment_ViewBinding implements Unbinder {
    private AlbumFragment target;

    public AlbumFragment_ViewBinding(AlbumFragment albumFragment, View view) {
        this.target = albumFragment;
        albumFragment.mRvAlbum = Utils.findRequiredViewAsType(view, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumFragment albumFragment = this.target;
        if (albumFragment != null) {
            this.target = null;
            albumFragment.mRvAlbum = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
