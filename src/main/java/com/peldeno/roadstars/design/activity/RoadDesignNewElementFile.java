/*
 * Lets the user edit a road design made of elements through three tabbed pages: an element list, a
 * graph and a coordinate list, held in a view pager whose tabs and toolbar image button change
 * together. Tab and page listeners switch the button between a settings icon, an export icon and
 * hidden. Its click opens the settings dialog or the export screen, depending on the current page.
 * Screens started from here return extras, which onActivityResult turns into an Element and adds,
 * replaces or inserts through the shared RoadDesignManage instance. For the element request codes
 * the road is then redesigned on a worker thread and the list is refreshed on the main thread, and
 * a refresh event goes to the default EventBus after each result that carries extras.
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
import android.view.View;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.RoadDesignGraphFragment;
import com.peldeno.roadstars.design.fragment.RoadItemCoordListFragment;
import com.peldeno.roadstars.design.fragment.RoadItemElegmentFragment;
import com.peldeno.roadstars.design.widget.DesignRoadFileSettingDialog;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.data.data.FileExportActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.DesignMode;
import com.garnovex.road.Element;
import com.garnovex.road.RoadError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoadDesignNewElementFile extends SimpleToolbarActivity {
    /**
     * Passed as the type of every RefreshActivityCallBack posted from onActivityResult.
     */
    private int type = 114;
    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager;
    /**
     * Titles and fragments are filled in onCreate in matching order before initView hands both to
     * the adapter: index 0 is the element list, 1 the graph, 2 the coordinate list.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TitleViewPageAdapter adapter;
    /**
     * Holds the outcome of the latest designRoad call; it is written from a worker thread started
     * in onActivityResult.
     */
    private RoadError roadError;

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_workspace;
    }

    /**
     * Labels come in the same order as getFragments, so each title sits over its matching page.
     */
    public List<String> getFragmentTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.road_list));
        titles.add(getString(R.string.road_gragic));
        titles.add(getString(R.string.road_coor));
        return titles;
    }

    /**
     * Creates new fragment instances on each call; onCreate calls it once and keeps the result for
     * the adapter.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new RoadItemElegmentFragment());
        fragmentArrayList.add(new RoadDesignGraphFragment());
        fragmentArrayList.add(new RoadItemCoordListFragment());
        return fragmentArrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists must be filled before initView runs, because the adapter is built from them
        // there.
        title = getFragmentTitles();
        fragments = getFragments();
        initView();
        // Puts the shared RoadDesignManage instance into element mode for this screen;
        // RoadDesignNewIntersectFile sets intersection mode instead.
        RoadDesignManage.GetInstance().setDesignMode(DesignMode.DESIGN_MODE_ELEMENT);
        setTitle(getResources().getString(R.string.TitleSettingRoadDesignTypeElement));
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        adapter = new TitleViewPageAdapter(title, fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 covers every other page of the three, so the ViewPager keeps all three
        // fragments alive while tabs switch instead of destroying and recreating them.
        viewPager.setOffscreenPageLimit(3);
        // Position 1 is the graph page; the same index hides the toolbar button in onPageSelected.
        viewPager.setNotScrollPosition(1);
        // The pager opens on the element list, so the button starts with the settings icon.
        getImg().setImageResource(R.drawable.settings);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with a tapped tab; the checks below then choose the
                // button icon from the fragment the adapter reports as current.
                viewPager.setCurrentItem(tab.getPosition());
                // Returning to the element list reloads its adapter, so changes made while another
                // page was shown appear.
                if (adapter.getInstantFragment() instanceof RoadItemElegmentFragment) {
                    getImg().setImageResource(R.drawable.settings);
                    RoadItemElegmentFragment roadItemElegmentFragment = (RoadItemElegmentFragment) adapter.getInstantFragment();
                    roadItemElegmentFragment.notifyDataAdapter();
                }
                if (adapter.getInstantFragment() instanceof RoadDesignGraphFragment) {
                    // This only hides the button, since the other branches change just the icon;
                    // the page listener below makes it visible again when another page is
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
                // The button acts by current page: settings dialog on the element list, export
                // screen on the coordinate list, nothing on the graph page, where the button is
                // hidden anyway.
                if (adapter.getInstantFragment() instanceof RoadItemElegmentFragment) {
                    DesignRoadFileSettingDialog designRoadFileSettingDialog = new DesignRoadFileSettingDialog(RoadDesignNewElementFile.this,
                            getResources().getString(R.string.Setting),
                            R.layout.road_design_element_setting, R.style.DialogBlackBgStyle);
                    designRoadFileSettingDialog.show();
                }
                if (adapter.getInstantFragment() instanceof RoadItemCoordListFragment) {
                    FileExportActivity.lanch(RoadDesignNewElementFile.this);
                }

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the graph page, which has no button action; setting GONE here and
                // VISIBLE elsewhere is what restores the button after onTabSelected made it
                // invisible.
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
        // Falls back to -1 when the caller sent no index; in the insert case that becomes position
        // 0.
        int nSelectItem = bundle.getInt("SelectIndex", -1);
        Element element = new Element();
        // 111: coordinate entry; 1000/1001/1002: add, change, insert element
        switch (requestCode) {
            case 111:
                // Both strings must be present and numeric: Double.valueOf throws
                // NullPointerException on null and NumberFormatException on non-numeric text.
                String stringNorth= bundle.getString("ItemNorth");
                String stringEast =bundle.getString("ItemEast");
                Element song =new Element();
                song.setNorth(Double.valueOf(stringNorth));
                song.setEast(Double.valueOf(stringEast));
                // The point is appended without a designRoad run, unlike the three element cases
                // below.
                RoadDesignManage.GetInstance().addElement(song);

                break;

            case 1000:
                // The stored int is mapped back to an ElementType through swigToEnum; missing
                // doubles default to 0.0, a missing direction to false and a missing modified
                // value to 0.
                element.setType(Element.ElementType.swigToEnum(bundle.getInt("SelectTemplateType")));
                element.setLength(bundle.getDouble("SelectTemplateLength"));
                element.setStartRadius(bundle.getDouble("SelectTemplateStartRadius"));
                element.setEndRadius(bundle.getDouble("SelectTemplateEndRadius"));
                element.setDirection(bundle.getBoolean("SelectTemplateDirection"));
                double mAngle = bundle.getDouble("SelectTemplateAngle");
                element.setAzimuth(bundle.getDouble("SelectTemplateAngle"));
                element.setModified(bundle.getInt("modified", 0));
                RoadDesignManage.GetInstance().addElement(element);
                // designRoad runs on a new thread so the main thread is not blocked; its result
                // goes into roadError, and the list refresh is posted back with runOnUiThread
                // because fragment views may only be touched on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        roadError = RoadDesignManage.GetInstance().designRoad();
                        // Every result refreshes the list here, as in the insert case below.
                        RoadDesignNewElementFile.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the element list is refreshed when it is the current
                                // fragment; returning to its tab reloads it otherwise.
                                if (adapter.getInstantFragment() instanceof RoadItemElegmentFragment) {
                                    RoadItemElegmentFragment roadItemElegmentFragment = (RoadItemElegmentFragment) adapter.getInstantFragment();
                                    roadItemElegmentFragment.notifyDataAdapter();
                                }
                            }
                        });
                    }
                }.start();
                break;
            case 1001:
                element.setType(Element.ElementType.swigToEnum(bundle.getInt("SelectTemplateType")));
                element.setLength(bundle.getDouble("SelectTemplateLength"));
                element.setStartRadius(bundle.getDouble("SelectTemplateStartRadius"));
                element.setEndRadius(bundle.getDouble("SelectTemplateEndRadius"));
                element.setDirection(bundle.getBoolean("SelectTemplateDirection"));
                element.setAzimuth(bundle.getDouble("SelectTemplateAngle"));
                element.setModified(bundle.getInt("modified", 0));

                // Replaces the element at the selected index; when no index was sent, -1 is passed
                // on as it is.
                RoadDesignManage.GetInstance().setElement(nSelectItem, element);
                new Thread() {
                    @Override
                    public void run() {
                        roadError = RoadDesignManage.GetInstance().designRoad();
                        RoadDesignNewElementFile.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter.getInstantFragment() instanceof RoadItemElegmentFragment) {
                                    RoadItemElegmentFragment roadItemElegmentFragment = (RoadItemElegmentFragment) adapter.getInstantFragment();
                                    roadItemElegmentFragment.notifyDataAdapter();
                                }
                            }
                        });
                    }
                }.start();
                break;
            case 1002:
                element.setType(Element.ElementType.swigToEnum(bundle.getInt("SelectTemplateType")));
                element.setLength(bundle.getDouble("SelectTemplateLength"));
                element.setStartRadius(bundle.getDouble("SelectTemplateStartRadius"));
                element.setEndRadius(bundle.getDouble("SelectTemplateEndRadius"));
                element.setDirection(bundle.getBoolean("SelectTemplateDirection"));
                element.setAzimuth(bundle.getDouble("SelectTemplateAngle"));
                element.setModified(bundle.getInt("modified", 0));
                // Inserts just after the selected item: a selected index of 2 puts the new element
                // at 3, and an absent index (-1) puts it at 0.
                RoadDesignManage.GetInstance().addElement(element, nSelectItem + 1);
                new Thread() {
                    @Override
                    public void run() {
                        roadError = RoadDesignManage.GetInstance().designRoad();
                        RoadDesignNewElementFile.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter.getInstantFragment() instanceof RoadItemElegmentFragment) {
                                    RoadItemElegmentFragment roadItemElegmentFragment = (RoadItemElegmentFragment) adapter.getInstantFragment();
                                    roadItemElegmentFragment.notifyDataAdapter();
                                }

                            }
                        });

                    }
                }.start();
                break;
            default:
                break;
        }
        // Posted on the main thread as soon as the switch ends, for every request code including
        // unknown ones, without waiting for a background designRoad run to finish.
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(type, Activity.RESULT_OK));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void lanch(Context context) {
        // Started with startActivity, not for a result, from whatever Context the caller passes.
        Intent intent = new Intent(context, RoadDesignNewElementFile.class);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Every exit that goes through finish reports RESULT_OK with an empty Intent to whoever
        // started this screen.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
