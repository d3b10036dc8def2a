/*
 * Binds ArtistFragment's artist RecyclerView by id in the constructor. unbind nulls both the field
 * and the target. Because target is null after the first call, a second unbind throws
 * IllegalStateException instead of clearing anything.
 */
package com.valrorio.tool.increase.volume.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;

public class ArtistFragment_ViewBinding implements Unbinder {
    private ArtistFragment target;

    public ArtistFragment_ViewBinding(ArtistFragment artistFragment, View view) {
        this.target = artistFragment;
        artistFragment.mRvArtist = Utils.findRequiredViewAsType(view, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistFragment artistFragment = this.target;
        if (artistFragment != null) {
            this.target = null;
            artistFragment.mRvArtist = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
