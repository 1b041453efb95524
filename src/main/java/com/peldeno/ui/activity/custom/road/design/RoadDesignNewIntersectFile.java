/*
 * Hosts the intersection-based road design workspace. It has three tabs, for the intersection
 * list, the drawing and the stake coordinate list, paged by a view pager, and one toolbar image
 * whose look and action follow the selected tab. onCreate switches RoadDesignManage to
 * intersection mode. Intersections entered on another screen come back through onActivityResult
 * and are written into RoadDesignManage according to the request code. After each such result, a
 * refresh event tagged with type is posted over EventBus.
 */
package com.peldeno.ui.activity.custom.road.design;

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
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.data.FileExportActivity;
import com.peldeno.ui.activity.custom.road.dialog.DesignRoadFileSettingDialog;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.DesignMode;
import com.garnovex.road.Intersection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoadDesignNewIntersectFile extends SimpleToolbarActivity implements
        Toolbar.OnMenuItemClickListener{

    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager;
    private TitleViewPageAdapter adapter;
    /**
     * Tag carried by the refresh event posted after each result; subscribers compare the event
     * type with 114 to decide whether to reload.
     */
    private int type = 114;
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private boolean mbDispart = false;

    /**
     * Titles are kept in the same order as getFragments: list, drawing, coordinates.
     */
    public List<String> getFragmentTitles() {//提供子fragment的标题
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.road_list));
        list.add(getString(R.string.road_gragic));
        list.add(getString(R.string.road_coor));
        return list;
    }

    /**
     * Each call creates fresh fragment instances; position 1 is the drawing, which the page
     * listener below treats specially.
     */
    public List<Fragment> getFragments() {//提供子fragment的实例
        List<Fragment> list = new ArrayList<>();
        list.add(new RoadItemIntersectElegmentFragment());
        list.add(new RoadDesignGraphFragment());
        list.add(new RoadItemCoordListFragment());
        return list;
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_workspace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles and fragments must be built before initView, which hands both lists to the
        // adapter.
        title = getFragmentTitles();
        fragments = getFragments();
        initView();
        RoadDesignManage.GetInstance()
                .setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);

        setTitle(R.string.TitleSettingRoadDesignTypeIntersect);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 keeps all three pages alive off screen, so switching tabs does not destroy
        // and recreate their views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNotScrollPosition(1);
        getImg().setImageResource(R.drawable.settings);
        // The toolbar image is chosen per tab: the settings icon for the list, hidden for the
        // drawing, and the export icon for the coordinate list. The checks look at the adapter's
        // current fragment rather than the tab position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                if(adapter.getInstantFragment() instanceof RoadItemIntersectElegmentFragment)
                {
                    getImg().setImageResource(R.drawable.settings);
                }
                if(adapter.getInstantFragment() instanceof RoadDesignGraphFragment)
                {
                    getImg().setVisibility(View.INVISIBLE);
                }
                if(adapter.getInstantFragment() instanceof RoadItemCoordListFragment)
                {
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
        // A click acts only on the list tab, where it opens the settings dialog, or on the
        // coordinate tab, where it opens the export screen; on the drawing tab nothing happens,
        // and the image is hidden there anyway.
        getImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.getInstantFragment() instanceof RoadItemIntersectElegmentFragment)
                {
                    DesignRoadFileSettingDialog mDialog =
                            new DesignRoadFileSettingDialog(RoadDesignNewIntersectFile.this, getResources().getString(R.string.Setting),
                                    R.layout.road_design_element_setting, R.style.DialogBlackBgStyle);
                    mDialog.show();
                }
                if(adapter.getInstantFragment() instanceof RoadItemCoordListFragment)
                {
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
                // Page 1 is the drawing, which has no toolbar action; every other page makes the
                // image visible again, undoing the INVISIBLE set by the tab listener.
                getImg().setVisibility(position==1?View.GONE:View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void lanch(Context context) {

        context.startActivity(new Intent(context, RoadDesignNewIntersectFile.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data or extras changes nothing, so no refresh is posted either.
        if(data == null) return;
        Bundle bundle = data.getExtras();
        if(bundle == null) return;
        // Missing keys fall back to Bundle defaults: an empty name and 0.0 for each number.
        Intersection intersection = new Intersection();
        intersection.setName(bundle.getString("InputIntersectionName", ""));
        intersection.setNorth(bundle.getDouble("InputNorth"));
        intersection.setEast(bundle.getDouble("InputEast"));
        intersection.setLength1(bundle.getDouble("InputInfoA1"));
        intersection.setLength2(bundle.getDouble("InputInfoA2"));
        intersection.setRadius(bundle.getDouble("InputInfoRadius"));
        intersection.setStartRadius(bundle.getDouble("InputInfoStartRadius"));
        intersection.setEndRadius(bundle.getDouble("InputInfoEndRadius"));

        // The index defaults to -1 when none was sent; only the replace and insert codes use it.
        int selectIndex = bundle.getInt("SelectIndex", -1);

        // 1000 appends, 1001 replaces the intersection at selectIndex, and 1002 inserts right
        // after it; for example, selectIndex 2 with 1002 adds the intersection at position 3. Any
        // other code changes nothing but still reaches the refresh below.
        switch (requestCode) {
            case 1000:
                RoadDesignManage.GetInstance().addIntersection(intersection);
                break;

            case 1001:
                RoadDesignManage.GetInstance()
                        .setIntersection(selectIndex, intersection);
                break;
            case 1002:
                RoadDesignManage.GetInstance()
                        .addIntersection(intersection, selectIndex + 1);
                break;
            default:
                break;
        }

        // Posted for every result that carries extras, so fragments listening for type 114 reload
        // their lists.
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(type, 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.itemSetting) {
            DesignRoadFileSettingDialog mDialog =
                    new DesignRoadFileSettingDialog(this, getResources().getString(R.string.Setting),
                            R.layout.road_design_element_setting, R.style.DialogBlackBgStyle);
            mDialog.show();
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }
}
