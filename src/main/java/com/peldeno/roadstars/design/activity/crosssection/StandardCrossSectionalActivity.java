/*
 * Hosts a two-page editor for the left and right halves of the standard subgrade cross-section,
 * and adds a symmetry action that copies one side onto the other. getFragments builds the two side
 * fragments and keeps them in fields, so Symmetry can refresh whichever side it overwrote. A pager
 * listener copies the visible page index into position, and that index decides which way the copy
 * goes. The section plates live in the RoadDesignManage singleton, and finish saves the project
 * through it before the screen closes.
 */
package com.peldeno.roadstars.design.activity.crosssection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.RoadWorkSpaceActivity;
import com.peldeno.roadstars.design.activity.crosssection.fragment.LeftSideSectionFragment;
import com.peldeno.roadstars.design.activity.crosssection.fragment.RightSideSectionFragment;
import com.peldeno.ui.weight.simpleTips.SimpleTipsDialog;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.VectorPlate;

import java.util.ArrayList;
import java.util.List;

/**
 * 路基标准横断页面
 */

public class StandardCrossSectionalActivity extends RoadWorkSpaceActivity implements View.OnClickListener {
    /**
     * Drawer from the shared layout; initUI configures it with setData(0, 0, 0) and attaches it to
     * the window's decor view.
     */
    private MySlidingDrawer mySlidingDrawer;

    private View mRootView = null;

    private LeftSideSectionFragment leftSideSectionFragment;
    private RightSideSectionFragment rightSideSectionFragment;

    /**
     * Index of the visible page: 0 is the left side and 1 is the right side, following the order
     * in getFragments. onCreate sets it and onPageSelected updates it.
     */
    private int position;

    @Override
    public List<String> getFragmentTitles() {
        // The order here must match getFragments so each title sits over its own page.
        List<String> strings = new ArrayList<String>();
        strings.add(getString(R.string.left_side_section));
        strings.add(getString(R.string.right_side_section));
        return strings;
    }

    @Override
    public List<Fragment> getFragments() {
        // Each call creates new fragments and stores them in the fields, and Symmetry refreshes
        // through these fields, so they must be the instances the pager actually shows.
        List<Fragment> list = new ArrayList<Fragment>();
        leftSideSectionFragment = new LeftSideSectionFragment();
        rightSideSectionFragment = new RightSideSectionFragment();
        list.add(leftSideSectionFragment);
        list.add(rightSideSectionFragment);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.standard_cross_sectional);
        //左右边线对称
        setExtra(R.string.symmetry);
        // onClick only reacts to the view with id tv_extra.
        getExtra().setOnClickListener(this);
        // Starts at the left page because the pager listener fires only on a change, not for the
        // initial page.
        position = 0;
        initUI();
    }

    private void initUI() {
        mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.sd);
        mySlidingDrawer.setData(0, 0, 0);
        mRootView = this.getWindow().getDecorView();
        mySlidingDrawer.initView(mRootView);

        // Only onPageSelected does work; keeping position current ensures the dialog text and
        // Symmetry's copy direction follow the page the user is looking at.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StandardCrossSectionalActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void lanch(Context context) {
        Intent intent = new Intent(context, StandardCrossSectionalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activty_road_workspace_with_sliding_drawer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_extra:
                // While the drawer is open the click is ignored and no dialog appears.
                if (!mySlidingDrawer.isOpened()) {
                    final SimpleTipsDialog dialog = new SimpleTipsDialog(StandardCrossSectionalActivity.this, getResources().getString(R.string.tips), R.layout.dialog_symmetry, R.style.DialogBlackBgStyle);
                    dialog.show();
                    dialog.setOnClickListner(new SimpleTipsDialog.OnClickListner() {
                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onComfirm() {
                            // The copy happens only on confirm, before the dialog is dismissed.
                            Symmetry();
                            dialog.dismiss();
                        }
                    });
                    // The tip matches Symmetry: page 0 copies left onto right, and page 1 copies
                    // right onto left.
                    if (position == 0) {
                        dialog.setTextTips(getResources().getString(R.string.symmetry_right_tips));
                    }
                    if (position == 1) {
                        dialog.setTextTips(getResources().getString(R.string.symmetry_left_tips));
                    }
                }
                break;
        }
    }

    /**
     * Replaces every plate on the target side with the plates read from the source side, then
     * refreshes only the fragment that shows the target.
     */
    private void Symmetry() {
        //左侧线对称到右侧
        if (position == 0) {
            // Deletes from the last index down so the remaining indices do not shift; with 3
            // plates it deletes 2, then 1, then 0.
            for (int i = RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_RIGHT) - 1; i >= 0; i--) {
                RoadDesignManage.GetInstance().deleteStandardSectionPlate(SectionDirection.SECTION_DIRECTION_RIGHT, i);
            }
            VectorPlate vectorPlate = new VectorPlate();
            RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_LEFT, vectorPlate);
            // Adds the source plates in their stored order, passing -1 as the index argument each
            // time.
            for (int i = 0; i < vectorPlate.size(); i++) {
                RoadDesignManage.GetInstance().addStandardSectionPlate(vectorPlate.get(i), SectionDirection.SECTION_DIRECTION_RIGHT, -1);
            }
            rightSideSectionFragment.notifyDataAdapter();
        }
        //右侧线对称到左侧
        if (position == 1) {
            for (int i = RoadDesignManage.GetInstance().getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_LEFT) - 1; i >= 0; i--) {
                RoadDesignManage.GetInstance().deleteStandardSectionPlate(SectionDirection.SECTION_DIRECTION_LEFT, i);
            }
            VectorPlate vectorPlate = new VectorPlate();
            RoadDesignManage.GetInstance().getStandardSection(SectionDirection.SECTION_DIRECTION_RIGHT, vectorPlate);
            for (int i = 0; i < vectorPlate.size(); i++) {
                RoadDesignManage.GetInstance().addStandardSectionPlate(vectorPlate.get(i), SectionDirection.SECTION_DIRECTION_LEFT, -1);
            }
            leftSideSectionFragment.notifyDataAdapter();
        }
    }

    @Override
    public void finish() {
        // Saves before super.finish, so every close that goes through finish writes the data
        // first.
        RoadDesignManage.GetInstance().saveExtraStakeToProject();
        super.finish();
    }

}
