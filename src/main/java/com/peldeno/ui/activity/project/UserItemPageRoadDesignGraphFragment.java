package com.peldeno.ui.activity.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.custombasicui.R;

/**
 * Graph page of the road design result: the alignment of the open road file.
 */
public class UserItemPageRoadDesignGraphFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_user_road_design_graph, container, false);
    }
}
