/*
 * Calls lazyLoad() once both onViewCreated and a true setUserVisibleHint have happened, in either
 * order. Both flags are then cleared, so it fires again only after a new view and a new visible
 * hint.
 */
package com.peldeno.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 懒加载
 */

public abstract class LazyLoadFragment extends Fragment {

    protected boolean isViewCreated = false;
    protected boolean isVisible = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        startLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        startLazyLoad();
    }

    private void startLazyLoad() {
        if (isViewCreated && isVisible) {
            lazyLoad();
            // Resetting both flags stops a repeat load on later visibility changes alone.
            isViewCreated = false;
            isVisible = false;
        }
    }

    public abstract void lazyLoad();

}
