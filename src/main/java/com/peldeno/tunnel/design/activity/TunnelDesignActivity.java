/*
 * Hosts three tabs built from TunnelExcavationLineFragment, TunnelPrimaryBranchFragment and
 * TunnelTwoLiningFragment. It also makes sure RoadDesignManage holds at least three outlines, and
 * saves the road design whenever the screen finishes. Titles and fragments are built in matching
 * order before initView wires them to the pager and tab layout.
 */
package com.peldeno.tunnel.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.design.fragment.TunnelExcavationLineFragment;
import com.peldeno.tunnel.design.fragment.TunnelPrimaryBranchFragment;
import com.peldeno.tunnel.design.fragment.TunnelTwoLiningFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 隧道轮廓设计
 */
public class TunnelDesignActivity extends SimpleToolbarActivity {
    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager;

    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists must exist before initView passes them to the adapter, and the titles and
        // fragments share the same index order.
        title = getFragmentTitles();
        fragments = getFragments();
        initView();
        setTitle(R.string.borderline_design);
    }

    /**
     * fragment 标题
     */
    private List<String> getFragmentTitles() {
        List<String> fragmentTitles = new ArrayList<>();
        fragmentTitles.add(getString(R.string.excavatoin_line));
        fragmentTitles.add(getString(R.string.primary_branch));
        fragmentTitles.add(getString(R.string.two_lining));
        return fragmentTitles;
    }

    /**
     * 获取fragment
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TunnelExcavationLineFragment());
        fragments.add(new TunnelPrimaryBranchFragment());
        fragments.add(new TunnelTwoLiningFragment());
        return fragments;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        TitleViewPageAdapter adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // 保留全部 Fragment 页面
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNotScrollPosition(2);

        // 补齐三条轮廓线
        int outLineCount = RoadDesignManage.GetInstance().getOutLineCount();
        // Adds outlines from the current count up to index 2. For example, a count of 1 adds
        // outlines 1 and 2, and a count of 3 or more adds none.
        for (int m = outLineCount;m < 3;m++){
            RoadDesignManage.GetInstance().addOutLine(m);
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.tunnel_design;
    }

    @Override
    public void finish() {
        onSave();
        super.finish();
    }

    private void onSave()
    {
        //得到文件名及目录
        String fileName = RoadConfigManager.getInstance().getRoadName();
        // A road named A1, for example, gives a path ending in "/A1.road" under the project's road
        // data directory.
        String filePath = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + fileName + ".road";

        RoadDesignManage.GetInstance().setFilePath(filePath);
        // Saving is refused when the intersection, element and coordinate counts are all zero or
        // less. The file path has already been set on RoadDesignManage by this point.
        if((RoadDesignManage.GetInstance().getIntersectionCount() <= 0) && (RoadDesignManage.GetInstance().getElementCount() <= 0)
                && (RoadDesignManage.GetInstance().getCoordinateCount() <= 0))
        {
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return;
        }

        if(fileName.isEmpty())
        {
            ShowTipsInfo(getString(R.string.TitleInputFileName));
            return;
        }

        if(!RoadDesignManage.GetInstance().saveExtraStakeToProject())
        {
            ShowTipsInfo(getString(R.string.global_save_fail));
            return;
        }

        // RESULT_OK is set only when every check passes and saveExtraStakeToProject returns true;
        // otherwise the caller gets whatever result was set before.
        setResult(RESULT_OK,new Intent());
    }
}
