/*
 * Each fragment inflates its layout, binds its fields once the view exists, runs the subclass
 * hook, and unbinds when the view goes.
 */
package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that inflates getLayoutId(), binds its views with ButterKnife and then calls the hook
 * onViewCreated(Bundle); the views are unbound when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before the hook, so subclasses can use their bound fields in
        // onViewCreated(Bundle).
        unbinder = ButterKnife.bind(this, view);
        onViewCreated(savedInstanceState);
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the bound view references while the fragment may outlive its view; it
        // depends on onViewCreated having set unbinder.
        unbinder.unbind();
    }
}
