/*
 * Inflates the subclass layout and turns each setUserVisibleHint call into onFragmentShow or
 * onFragmentHide, so a tab in a pager can start or stop work as it comes into view or leaves it.
 */
package com.yuntongxun.ecdemo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签页 Fragment：内容来自 getLayoutId，显示/隐藏时回调
 */
public abstract class TabFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void onFragmentShow();

    protected abstract void onFragmentHide();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Needs the view from onCreateView; before that getView returns null.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call fires one callback, even when the hint repeats the previous value.
        if (isVisibleToUser) {
            onFragmentShow();
        } else {
            onFragmentHide();
        }
    }
}
