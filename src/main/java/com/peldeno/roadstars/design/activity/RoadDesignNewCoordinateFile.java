/*
 * A coordinate-mode road design workspace with three tabs in a view pager: element entry, graph
 * and coordinate list. onCreate sets the shared RoadDesignManage design mode to coordinate. The
 * toolbar image changes with the visible fragment: it opens a settings dialog on the entry tab,
 * opens the export screen on the list tab, and is hidden on the graph tab. Results returned from
 * other activities are forwarded as a refresh event on the default EventBus. Finishing always
 * reports RESULT_OK to the caller.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.RoadDesignGraphFragment;
import com.peldeno.roadstars.design.fragment.RoadItemCoordListFragment;
import com.peldeno.roadstars.design.fragment.RoadItemCoordinateFragment;
import com.peldeno.roadstars.design.widget.DesignRoadFileSettingDialog;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.data.FileExportActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.DesignMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoadDesignNewCoordinateFile extends SimpleToolbarActivity {
    private TitleViewPageAdapter adapter;
    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager;
    /**
     * Passed as the first argument of the RefreshActivityCallBack event posted in
     * onActivityResult.
     */
    private int type = 114;
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public static void lanch(Context context){
        Intent intent = new Intent(context, RoadDesignNewCoordinateFile.class);
        context.startActivity(intent);
    }

    /**
     * Titles and fragments are paired by position in the adapter, so these two lists must stay the
     * same length and in the same order.
     */
    public List<String> getFragmentTitles() {
        List<String> fragmentTitles = new ArrayList<>();
        fragmentTitles.add(getString(R.string.road_list));
        fragmentTitles.add(getString(R.string.road_gragic));
        fragmentTitles.add(getString(R.string.road_coor));
        return fragmentTitles;
    }
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RoadItemCoordinateFragment());
        fragments.add(new RoadDesignGraphFragment());
        fragments.add(new RoadItemCoordListFragment());
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists must be built before initView, because the adapter is created from them.
        title = getFragmentTitles();
        fragments = getFragments();
        initView();
        RoadDesignManage.GetInstance().setDesignMode(DesignMode.DESIGN_MODE_COORDINATE);
        setTitle(getResources().getString(R.string.TitleSettingRoadDesignTypeCoordinate));
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_workspace;
    }
    private void initView(){
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 keeps all three pages alive instead of recreating them when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // Position 1 is the graph page.
        viewPager.setNotScrollPosition(1);

        getImg().setImageResource(R.drawable.settings);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // These checks only change the icon. Visibility is set by onPageSelected, which
                // hides the image on page 1 and shows it on every other page, so leaving the graph
                // tab makes the image visible again.
                if(adapter.getInstantFragment() instanceof RoadItemCoordinateFragment){
                    getImg().setImageResource(R.drawable.settings);
                }
                if(adapter.getInstantFragment() instanceof RoadDesignGraphFragment){
                    getImg().setVisibility(View.INVISIBLE);
                }
                if(adapter.getInstantFragment() instanceof RoadItemCoordListFragment){
                    getImg().setImageResource(R.drawable.point_list_export);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the graph tab match neither check and do nothing.
                if(adapter.getInstantFragment() instanceof RoadItemCoordinateFragment){
                    new DesignRoadFileSettingDialog(RoadDesignNewCoordinateFile.this, getResources().getString(R.string.Setting),
                            R.layout.road_design_element_setting, R.style.DialogBlackBgStyle).show();
                }
                if(adapter.getInstantFragment() instanceof RoadItemCoordListFragment){
                    FileExportActivity.lanch(RoadDesignNewCoordinateFile.this);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getImg().setVisibility(position==1?View.GONE:View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Any non-null data posts a refresh event, whatever the
        // request or result code.
        if (data == null) {
            return;
        }
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(type, 1));
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // finish is also reached when the user presses back, so the caller always gets RESULT_OK
        // with an empty intent.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        super.finish();
    }
}
