/*
 * Wires SearchActivity's views and listeners for ButterKnife. The constructor looks up each
 * required view by id and stores it in the activity's fields. It passes text edits to
 * onInputSearchContent and taps to clearSearch and onBackPressed. unbind undoes all of this, and
 * keeps the views that have listeners in fields so it can detach exactly what was attached.
 */
package com.valrorio.tool.increase.volume.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorio.tool.increase.volume.R;
import com.valrorio.tool.increase.volume.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;
import com.valrorio.tool.increase.volume.view.FixedRecyclerView;

public class SearchActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    /**
     * Set in the constructor and cleared first in unbind, so a second unbind call throws.
     */
    private SearchActivity target;
    private View searchView;
    private TextWatcher searchTextWatcher;
    private View clearView;
    private View backView;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        // The superclass binding runs first here and last in unbind, so this class's fields are
        // set after it and cleared before it.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mLayoutEmptySongs = Utils.findRequiredViewAsType(source,
                R.id.layout_empty_songs, "field 'mLayoutEmptySongs'", ViewGroup.class);
        View view = Utils.findRequiredView(source,
                R.id.et_search, "field 'mEtSearch' and method 'onInputSearchContent'");
        target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
        searchView = view;
        // Only onTextChanged passes the edit on; it fires on every change, so each keystroke and
        // each setText call starts a new search.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onInputSearchContent(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(searchTextWatcher);
        view = Utils.findRequiredView(source,
                R.id.iv_clear, "field 'mIvClear' and method 'clearSearch'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        clearView = view;
        // ButterKnife's debouncing listener drops a second tap that comes before the first is
        // handled, so a quick double tap clears once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearSearch();
            }
        });

        target.mLayoutSong = Utils.findRequiredViewAsType(
                source, R.id.layout_song, "field 'mLayoutSong'", ViewGroup.class);
        target.mRvSong = Utils.findRequiredViewAsType(
                source, R.id.rv_song, "field 'mRvSong'", FixedRecyclerView.class);
        target.mLayoutArtist = Utils.findRequiredViewAsType(
                source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
        target.mRvArtist = Utils.findRequiredViewAsType(
                source, R.id.rv_artist, "field 'mRvArtist'", FixedRecyclerView.class);
        target.mLayoutAlbum = Utils.findRequiredViewAsType(
                source, R.id.layout_album, "field 'mLayoutAlbum'", ViewGroup.class);
        target.mRvAlbum = Utils.findRequiredViewAsType(
                source, R.id.rv_album, "field 'mRvAlbum'", FixedRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayoutEmptySongs = null;
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mLayoutSong = null;
        target.mRvSong = null;
        target.mLayoutArtist = null;
        target.mRvArtist = null;
        target.mLayoutAlbum = null;
        target.mRvAlbum = null;

        ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        searchView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
