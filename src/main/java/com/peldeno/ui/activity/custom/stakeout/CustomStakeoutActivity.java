/*
 * Hosts every stakeout workflow in one tabbed workspace screen, with the workflow chosen by an
 * integer type code carried in the launching intent. Static launch helpers pack the type code and
 * the parameters each workflow needs into intent extras. On creation the hole/overcut flag is read
 * first, then super.onCreate runs, then initTitle sets the title from the type code and, for some
 * types, either rebuilds the tabs or passes intent data to the main stakeout fragment. The default
 * tabs are stakeout, data and graphics, with graphics dropped for hole and overcut work and a
 * result tab added for tunnels.
 */
package com.peldeno.ui.activity.custom.stakeout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.peldeno.bean.HoleItem;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectDataFragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.StakeoutGraphicsFragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.StakeoutMainFragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.TunnelCalculateFragment;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class CustomStakeoutActivity extends WorkSpaceActivity
{
    /**
     * Intent key for the int type code; these codes differ from the same-named ones in
     * StakeoutGuideActivity, e.g. LINE_DIRECTION_STAKEOUT is 3 here but 0 there, so the two sets
     * must not be mixed.
     */
    public static final String EXTRA_STAKEOUT = "extra_stakeout";
    /**
     * Intent key for the double[] workflow parameters written by the launch helpers.
     */
    public static final String EXTRA_DATA = "extra_data";
    /**
     * Type codes 0 to 16, each handled by one branch of initTitle; any other value leaves the
     * title unchanged.
     */
    public static final int POINT_STAKEOUT = 0;
    public static final int ANGLE_DISTANCE_STAKEOUT = 1;
    public static final int LINE_STAKEOUT = 2;
    public static final int LINE_DIRECTION_STAKEOUT = 3;
    public static final int ROAD_STAKEOUT = 4;
    public static final int ROAD_SECTOR_STAKEOUT = 5;
    public static final int ROAD_STAKEOUT_POINT = 6;
    public static final int TUNNEL_STAKEOUT_POINT = 7;
    public static final int BRIDGE_PIER_STAKEOUT_POINT = 8;
    public static final int SIDE_SLOPE_STAKEOUT_POINT = 9;
    public static final int REFERENCE_LINE_STAKEOUT = 10;
    public static final int REFERENCE_ARC_POINT = 11;
    public static final int BRIDGE_SLOPE_STAKEOUT = 12;
    public static final int BACK_CALCULATE_STAKEOUT = 13;
    public static final int CULVERT_STAKEOUT_POINT = 14;//涵洞放样
    public static final int ROAD_STAKEOUT_HOLE = 15;//钻孔放样
    public static final int ROAD_STAKEOUT_OVERCUT = 16;//超挖回填放样
    /**
     * Set from the intent before super.onCreate so both tab-list methods see it; true drops the
     * graphics tab.
     */
    private boolean isHoleOrOvercut = false;
    /**
     * Assigned each time getFragments runs and used by initTitle to pass back-calculation, hole or
     * overcut data, so initTitle depends on getFragments having been called first.
     */
    private StakeoutMainFragment stakeoutMainFragment;

    @Override
    protected void onResume()
    {
        super.onResume();
        // More than two entries means the graphics tab was included, which happens only when
        // isHoleOrOvercut is false.
        if (getFragments().size() > 2)
        {
            if (getFragments().get(2) instanceof StakeoutGraphicsFragment)
            {
                getFragments().get(2).onResume();
            }else if(getFragments().get(3) instanceof StakeoutGraphicsFragment){
                getFragments().get(3).onResume();
            }
        }
    }

    @Override
    public List<String> getFragmentTitles()
    {
        // Titles must line up one-to-one with getFragments: with isHoleOrOvercut false both give
        // three entries, with it true both give two.
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.stakeout));
        list.add(getResources().getString(R.string.data));
        if (!isHoleOrOvercut)
        {
            list.add(getResources().getString(R.string.graphics));
        }
        return list;
    }

    @Override
    public List<Fragment> getFragments()
    {
        List<Fragment> list = new ArrayList<>();
        // Each call builds new fragment instances and stores the first in stakeoutMainFragment for
        // initTitle.
        stakeoutMainFragment = new StakeoutMainFragment();
        list.add(stakeoutMainFragment);
        list.add(new CollectDataFragment());
        if (!isHoleOrOvercut)
        {
            list.add(new StakeoutGraphicsFragment());
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        isHoleOrOvercut = intent.getBooleanExtra("isHoleOrOvercut", false);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it edits the inherited title, tabLayout, fragments and
        // viewPager members and, for three types, uses stakeoutMainFragment.
        initTitle();
    }

    @SuppressWarnings("unchecked")
    private void initTitle()
    {
        Intent intent = getIntent();

        // getIntExtra returns POINT_STAKEOUT when the extra is absent, so a launch with no type
        // shows point stakeout.
        int stakeoutType = POINT_STAKEOUT;
        try
        {
            stakeoutType = intent.getIntExtra(EXTRA_STAKEOUT, POINT_STAKEOUT);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        if (stakeoutType == POINT_STAKEOUT)
        {
            setTitle(getString(R.string.actionBarTitlePointStakeout));
        } else if (stakeoutType == ANGLE_DISTANCE_STAKEOUT)
        {
            setTitle(getString(R.string.ReferenceAngle));
        } else if (stakeoutType == LINE_STAKEOUT)
        {
            setTitle(getString(R.string.line_stakeout));
        } else if (stakeoutType == LINE_DIRECTION_STAKEOUT)
        {
            setTitle(getString(R.string.angle_line_stakeout));
        } else if (stakeoutType == REFERENCE_LINE_STAKEOUT)
        {
            setTitle(getString(R.string.referenceLineStakeout));
        } else if (stakeoutType == REFERENCE_ARC_POINT)
        {
            setTitle(getString(R.string.referenceArcStakeout));
        } else if (stakeoutType == ROAD_STAKEOUT)
        {
            setTitle(getString(R.string.StationStakeOut));
        } else if (stakeoutType == ROAD_STAKEOUT_POINT)
        {
            setTitle(getString(R.string.midline_stakeout));
        } else if (stakeoutType == ROAD_SECTOR_STAKEOUT)
        {
            setTitle(getString(R.string.cross_section_stake_out_start));
        } else if (stakeoutType == TUNNEL_STAKEOUT_POINT)
        {
            setTitle(getString(R.string.tunnelstakeout));

            // The tunnel layout replaces the inherited tab titles and fragments with four tabs:
            // stakeout, result, data and graphics.
            title.clear();
            title.add(getResources().getString(R.string.stakeout));
            title.add(getResources().getString(R.string.result_t));
            title.add(getResources().getString(R.string.data));
            title.add(getResources().getString(R.string.graphics));

            // Width 0 with weight 2 lets the tab strip take its share of the parent row by weight;
            // the height is a fixed 68 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 68, 2);
            tabLayout.setLayoutParams(params);

            fragments.clear();
            fragments.add(new StakeoutMainFragment());
            if (stakeoutType == TUNNEL_STAKEOUT_POINT)
            {
                fragments.add(new TunnelCalculateFragment());
            }
            fragments.add(new CollectDataFragment());
            fragments.add(new StakeoutGraphicsFragment());
            // The adapter is notified after both lists change so the pager rebuilds its pages; an
            // offscreen limit of 4 keeps all four pages alive while the user switches tabs.
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(4);
            // setNotScrollPosition is called with 2 and then 3, the indexes of the data and
            // graphics tabs in this layout.
            viewPager.setNotScrollPosition(2);
            if (stakeoutType == TUNNEL_STAKEOUT_POINT)
            {
                viewPager.setNotScrollPosition(3);
            }
        } else if (stakeoutType == BRIDGE_PIER_STAKEOUT_POINT)
        {
            setTitle(getString(R.string.bridge_pier_stakeout));
        } else if (stakeoutType == SIDE_SLOPE_STAKEOUT_POINT)
        {
            setTitle(getString(R.string.side_slope_stakeout));
        } else if (stakeoutType == BRIDGE_SLOPE_STAKEOUT)
        {
            setTitle(getString(R.string.bridge_slope_stakeout));
        } else if (stakeoutType == CULVERT_STAKEOUT_POINT)
        {
            setTitle(getString(R.string.culvert_stakeout));
        } else if (stakeoutType == BACK_CALCULATE_STAKEOUT)
        {
            setTitle(getString(R.string.back_calculate_stake_out));
            // Back calculation reads the coordinates extra written by launchRoadStakeoutPoint and
            // hands it to the main fragment; a missing extra gives null.
            Coordinate[] coordinates = (Coordinate[]) getIntent().getSerializableExtra("coordinates");
            stakeoutMainFragment.setCoordinates(coordinates);
        } else if (stakeoutType == ROAD_STAKEOUT_HOLE)
        {
            setTitle(getString(R.string.hole_lofting));
            // Hole and overcut both read the list extra but with different element types, HoleItem
            // here and SurveyPointData below, matching the helper that launched them.
            ArrayList<HoleItem> holeItems = getIntent().getParcelableArrayListExtra("list");
            stakeoutMainFragment.setHoleItems(holeItems);
        } else if (stakeoutType == ROAD_STAKEOUT_OVERCUT)
        {
            setTitle(getString(R.string.overcut_lofting));
            ArrayList<SurveyPointData> surveyPointDatas = getIntent().getParcelableArrayListExtra("list");
            stakeoutMainFragment.setSurveyPointDatas(surveyPointDatas);
        }
    }

    /**
     * Each launch helper builds an explicit intent to this activity, puts its type code in
     * EXTRA_STAKEOUT and starts it from the given context.
     */
    public static void launchPointStakeout(Context context)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, POINT_STAKEOUT);
        context.startActivity(intent);
    }

    public static void launchAngleDistanceStakeout(Context context, double[] params)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, ANGLE_DISTANCE_STAKEOUT);
        intent.putExtra(EXTRA_DATA, params);
        context.startActivity(intent);
    }

    public static void launchLineStakeout(Context context, double[] params)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, LINE_STAKEOUT);
        intent.putExtra(EXTRA_DATA, params);
        context.startActivity(intent);
    }

    public static void launchLineDirectionStakeout(Context context, double[] params)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, LINE_DIRECTION_STAKEOUT);
        intent.putExtra(EXTRA_DATA, params);
        context.startActivity(intent);
    }

    public static void launchReferenceLineStakeout(Context context, double[] params)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, REFERENCE_LINE_STAKEOUT);
        intent.putExtra(EXTRA_DATA, params);
        context.startActivity(intent);
    }

    public static void launchArcPoint(Context context, double[] params, boolean hasList)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, REFERENCE_ARC_POINT);
        intent.putExtra(EXTRA_DATA, params);
        // hasList is stored under its own key for the arc workflow; initTitle does not read it.
        intent.putExtra("hasList", hasList);
        context.startActivity(intent);
    }

    public static void launchRoadStakeout(Context context, double[] params)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, ROAD_STAKEOUT);
        intent.putExtra(EXTRA_DATA, params);
        context.startActivity(intent);
    }

    public static void launchSectorStakeout(Context context)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, ROAD_SECTOR_STAKEOUT);
        context.startActivity(intent);
    }

    public static void launchRoadStakeoutPoint(Context context, double station,
            int offset, Coordinate[] coordinates)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        // An offset of -1 selects plain mid-line stakeout; any other value, such as 0 or 5,
        // selects back-calculation stakeout, which makes initTitle pass the coordinates on.
        intent.putExtra(EXTRA_STAKEOUT, offset == -1 ? ROAD_STAKEOUT_POINT : BACK_CALCULATE_STAKEOUT);
        // The offset itself is not forwarded; the parameter array always holds the station
        // followed by 0, e.g. station 1250.5 gives {1250.5, 0}.
        intent.putExtra(EXTRA_DATA, new double[] { station, 0 });
        intent.putExtra("coordinates", coordinates);
        context.startActivity(intent);
    }

    public static void launchBridgeSlopeStakeoutPoint(Context context)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, BRIDGE_SLOPE_STAKEOUT);
        context.startActivity(intent);
    }

    public static void launchBridgePierStakeoutPoint(Context context, String pointName,
            double[] stakeParams)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, BRIDGE_PIER_STAKEOUT_POINT);
        // Bridge pier and culvert helpers also pass the point name under the PointName key.
        intent.putExtra("PointName", pointName);
        intent.putExtra(EXTRA_DATA, stakeParams);
        context.startActivity(intent);
    }

    public static void launchCulvertStakoutPoint(Context context, String pointName,
            double[] stakeParams)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, CULVERT_STAKEOUT_POINT);
        intent.putExtra("PointName", pointName);
        intent.putExtra(EXTRA_DATA, stakeParams);
        context.startActivity(intent);
    }

    /**
     * 隧道放样参数
     *
     * @param context
     * @param stakeParams
     */
    public static void launchTunnelStakeout(Context context, double[] stakeParams)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, TUNNEL_STAKEOUT_POINT);
        intent.putExtra(EXTRA_DATA, stakeParams);
        context.startActivity(intent);
    }

    public static void launchSideSlopeStakeout(Context context)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, SIDE_SLOPE_STAKEOUT_POINT);
        context.startActivity(intent);
    }

    public static void launchHoleStakeout(Context context, ArrayList<HoleItem> holeItems,
            int currentPosition)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, ROAD_STAKEOUT_HOLE);
        intent.putParcelableArrayListExtra("list", holeItems);
        // isHoleOrOvercut true removes the graphics tab; position carries currentPosition
        // unchanged.
        intent.putExtra("isHoleOrOvercut", true);
        intent.putExtra("position", currentPosition);
        context.startActivity(intent);
    }

    public static void launchOvercutStakeout(Context context,
            ArrayList<SurveyPointData> surveyPointDatas, int currentPosition)
    {
        Intent intent = new Intent(context, CustomStakeoutActivity.class);
        intent.putExtra(EXTRA_STAKEOUT, ROAD_STAKEOUT_OVERCUT);
        // Same extras as launchHoleStakeout, but the list holds SurveyPointData, which initTitle
        // reads for ROAD_STAKEOUT_OVERCUT.
        intent.putParcelableArrayListExtra("list", surveyPointDatas);
        intent.putExtra("isHoleOrOvercut", true);
        intent.putExtra("position", currentPosition);
        context.startActivity(intent);
    }

}
