// Stand-in for the common UI library's popup base (outside code): a DialogFragment whose content is
// the layout getLayout() names, inflated into mRootView before initView() runs.
package com.didi.sdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public abstract class SimplePopupBase extends DialogFragment {
    protected View mRootView;

    protected abstract int getLayout();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayout(), container, false);
        initView();
        return mRootView;
    }
}
