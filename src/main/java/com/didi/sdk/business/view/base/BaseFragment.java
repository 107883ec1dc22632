package com.didi.sdk.business.view.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment driven by a presenter group: the group is made and initialised before the content view
 * (whose parts add their presenters to it) and created after it; it is destroyed with the view.
 */
public abstract class BaseFragment extends Fragment {

    protected PresenterGroup presenter;

    protected abstract PresenterGroup createPresenterGroup();

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = createPresenterGroup();
        if (presenter != null) {
            presenter.setView(this);
            presenter.dispatchInit();
        }
        View view = createContentView(inflater, container, savedInstanceState);
        if (presenter != null) {
            presenter.dispatchCreate(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyFragment();
    }

    protected void onDestroyFragment() {
        if (presenter != null) {
            presenter.dispatchDestroy();
            presenter = null;
        }
    }

    /** Key presses the host activity hands on; false leaves them to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
