/*
 * Lets the user edit a road design made of intersection points, using the same three-page layout
 * as the element screen. An intersection list, a graph and a coordinate list sit in a view pager,
 * with a toolbar image button whose icon and action follow the current page. Results from screens
 * started here are read into an Intersection and added, replaced or inserted through the shared
 * RoadDesignManage instance, and then a refresh event is posted to the default EventBus. No
 * redesign is run here after a change, unlike on the element screen.
 */
package com.peldeno.roadstars.design.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.RoadDesignGraphFragment;
import com.peldeno.roadstars.design.fragment.RoadItemCoordListFragment;
import com.peldeno.roadstars.design.fragment.RoadItemIntersectElegmentFragment;
import com.peldeno.roadstars.design.widget.DesignRoadFileSettingDialog;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.data.FileExportActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.DesignMode;
import com.garnovex.road.Intersection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoadDesignNewIntersectFile extends SimpleToolbarActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Passed as the type of the RefreshActivityCallBack posted from onActivityResult.
     */
    private int type = 114;
    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager;
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TitleViewPageAdapter adapter;
    private boolean mbDispart = false;

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_workspace;
    }

    /**
     * Labels come in the same order as getFragments: intersection list, graph, coordinate list.
     */
    public List<String> getFragmentTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.road_list));
        titles.add(getString(R.string.road_gragic));
        titles.add(getString(R.string.road_coor));
        return titles;
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new RoadItemIntersectElegmentFragment());
        fragmentArrayList.add(new RoadDesignGraphFragment());
        fragmentArrayList.add(new RoadItemCoordListFragment());
        return fragmentArrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getFragmentTitles();
        fragments = getFragments();
        initView();
        // Puts the shared RoadDesignManage instance into intersection mode for this screen.
        RoadDesignManage.GetInstance().setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
        setTitle(R.string.TitleSettingRoadDesignTypeIntersect);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of 3 keeps every fragment alive across tab switches.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNotScrollPosition(1);
        // The pager opens on the intersection list, so the button starts with the settings icon.
        getImg().setImageResource(R.drawable.settings);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Selecting the list tab only resets the icon here; the list fragment is not told
                // to reload.
                if (adapter.getInstantFragment() instanceof RoadItemIntersectElegmentFragment) {
                    getImg().setImageResource(R.drawable.settings);
                }
                if (adapter.getInstantFragment() instanceof RoadDesignGraphFragment) {
                    // The page listener below makes the button visible again once another page is
                    // selected.
                    getImg().setVisibility(View.INVISIBLE);
                }
                if (adapter.getInstantFragment() instanceof RoadItemCoordListFragment) {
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
                // Settings dialog on the intersection list, export screen on the coordinate list,
                // nothing on the graph page.
                if( adapter.getInstantFragment() instanceof  RoadItemIntersectElegmentFragment){
                    DesignRoadFileSettingDialog designRoadFileSettingDialog = new DesignRoadFileSettingDialog(RoadDesignNewIntersectFile.this,
                            getResources().getString(R.string.Setting),
                            R.layout.road_design_element_setting, R.style.DialogBlackBgStyle);
                    designRoadFileSettingDialog.show();
                }
                if (adapter.getInstantFragment() instanceof RoadItemCoordListFragment) {
                    FileExportActivity.lanch(RoadDesignNewIntersectFile.this);
                }

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the graph page; VISIBLE elsewhere undoes the INVISIBLE set in
                // onTabSelected.
                if (position == 1) {
                    getImg().setVisibility(View.GONE);
                } else {
                    getImg().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a missing Intent or missing extras stops
        // processing.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // Every field is read before the request code is checked; absent doubles become 0.0, and
        // an absent name falls back to the given default.
        Intersection intersection = new Intersection();
        intersection.setName(bundle.getString("InputIntersectionName", ""));
        intersection.setNorth(bundle.getDouble("InputNorth"));
        intersection.setEast(bundle.getDouble("InputEast"));
        intersection.setLength1(bundle.getDouble("InputInfoA1"));
        intersection.setLength2(bundle.getDouble("InputInfoA2"));
        intersection.setRadius(bundle.getDouble("InputInfoRadius"));
        intersection.setStartRadius(bundle.getDouble("InputInfoStartRadius"));
        intersection.setEndRadius(bundle.getDouble("InputInfoEndRadius"));
        // Falls back to -1 when the caller sent no index.
        int nSelectItem = bundle.getInt("SelectIndex", -1);
        // 1000/1001/1002: add, change, insert intersection
        switch (requestCode) {
            case 1000:
                RoadDesignManage.GetInstance().addIntersection(intersection);
                break;
            case 1001:
                // Replaces the intersection at the selected index; -1 is passed on as it is when
                // no index was sent.
                RoadDesignManage.GetInstance().setIntersection(nSelectItem, intersection);
                break;
            case 1002:
                // Inserts right after the selected item: index 4 puts the new intersection at 5,
                // and an absent index (-1) puts it at 0.
                RoadDesignManage.GetInstance().addIntersection(intersection, nSelectItem + 1);
                break;
            default:
                break;
        }
        // Posted for each result with extras, including request codes the switch ignores.
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(type, Activity.RESULT_OK));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Opens the same settings dialog the toolbar image button opens on the list page.
        if (menuItem.getItemId() == R.id.itemSetting) {
            DesignRoadFileSettingDialog designRoadFileSettingDialog = new DesignRoadFileSettingDialog(this,
                    getResources().getString(R.string.Setting),
                    R.layout.road_design_element_setting, R.style.DialogBlackBgStyle);
            designRoadFileSettingDialog.show();
        }
        // Returns false for every item, so a click is never reported as handled.
        return false;
    }

    public static void lanch(Context context) {
        // Started with startActivity, not for a result, from the Context the caller passes.
        Intent intent = new Intent(context, RoadDesignNewIntersectFile.class);
        context.startActivity(intent);

    }

    @Override
    public void finish() {
        // Every exit that goes through finish reports RESULT_OK with an empty Intent to the
        // starting screen.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
