/*
 * A list fragment that inflates the custom_listview_layout_with_drawable layout, runs the
 * inherited list setup on it and then hides the add button, leaving a list without the add
 * control.
 */
package com.peldeno.roadstars.design.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.roadstars.R;
import com.peldeno.ui.weight.CustomListViewFragment;

public class CustomListViewWithDrawableFragment extends CustomListViewFragment implements View.OnClickListener {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView must be assigned before initData, because initData looks up views inside it.
        mRootView = inflater.inflate(R.layout.custom_listview_layout_with_drawable, container, false);
        initData();
        return mRootView;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);
    }

}
