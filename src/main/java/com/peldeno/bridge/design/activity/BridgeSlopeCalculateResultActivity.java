/*
 * Shows computed cone slope points for a bridge in two tabs, one for the slope origin and one for
 * the end point. The four boundary arrays arrive as intent extras. For slope 0 or 1, initData
 * sends each side's first four values to RoadDesignManage, then reads the points back group by
 * group. Each fragment receives flat left and right lists with null separators, plus the positions
 * of those separators. Closing through finish reports result code 111.
 */
package com.peldeno.bridge.design.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.bridge.design.fragment.BridgeSlopeCalculateResultFragment;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.BridgePoint;
import com.garnovex.road.SectionDirection;

import java.util.ArrayList;
import java.util.List;

public class BridgeSlopeCalculateResultActivity extends SimpleToolbarActivity {

    /**
     * Rebuilt on every initData call, so the start and end fragments each keep their own lists.
     */
    private List<BridgePoint> leftList;
    private List<BridgePoint> rightList;
    private List<Integer> intLeftList;
    private List<Integer> intRightList;
    /**
     * A new instance is created for each point read, so no list entries share one object.
     */
    private BridgePoint bridgePoint;

    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager;
    List<String> title = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    private double[] leftStarts;
    private double[] rightStarts;
    private double[] leftEnds;
    private double[] rightEnds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.add(getString(R.string.conical_slope_origin));
        // The end tab title appends the caller's "tvEnd" text.
        title.add(getString(R.string.arcEndPoint) + getIntent().getStringExtra("tvEnd"));
        // Each array must hold at least four values, since initData reads indexes 0 to 3.
        leftStarts = getIntent().getDoubleArrayExtra("leftStarts");
        rightStarts = getIntent().getDoubleArrayExtra("rightStarts");
        leftEnds = getIntent().getDoubleArrayExtra("leftEnds");
        rightEnds = getIntent().getDoubleArrayExtra("rightEnds");

        BridgeSlopeCalculateResultFragment startFragment = new BridgeSlopeCalculateResultFragment();
        initData(0,startFragment);
        fragments.add(startFragment);

        BridgeSlopeCalculateResultFragment endFragment = new BridgeSlopeCalculateResultFragment();
        initData(1,endFragment);
        fragments.add(endFragment);

        // Runs after both fragments exist, since the adapter is built from the fragment and title
        // lists.
        initView();
        setTitle(R.string.bridge_slope_design);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.vg);
        TitleViewPageAdapter titleViewPageAdapter = new
                TitleViewPageAdapter(title, fragments,getSupportFragmentManager());
        viewPager.setAdapter(titleViewPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void initData(int index,BridgeSlopeCalculateResultFragment fragment){
        leftList = new ArrayList<>();
        rightList = new ArrayList<>();

        intLeftList = new ArrayList<>();
        intRightList = new ArrayList<>();

        // Each list starts with a null separator at position 0, and the int list records that
        // position.
        leftList.add(null);
        rightList.add(null);

        intLeftList.add(0);
        intRightList.add(0);

        double[] left;
        double[] right;
        if (index == 0){
            left = leftStarts;
            right = rightStarts;
        }else{
            left = leftEnds;
            right = rightEnds;
        }

        RoadDesignManage.GetInstance().setBridgeSlop(index,SectionDirection.SECTION_DIRECTION_LEFT,left[0],left[1],left[2],left[3]);
        int leftCount = RoadDesignManage.GetInstance().getBridgeSlopDataCount(index,SectionDirection.SECTION_DIRECTION_LEFT);
        for (int i = 0 ; i < leftCount; i++){
            int leftBridgePointCount = 0;
            // Point numbers are tried from 0 upward until getBridgeSlopePoint returns false, so a
            // group's size is the number of calls that succeeded.
            while (true) {
                bridgePoint = new BridgePoint();
                if (RoadDesignManage.GetInstance().getBridgeSlopePoint(index,i, SectionDirection.SECTION_DIRECTION_LEFT, leftBridgePointCount, bridgePoint)) {
                    leftList.add(bridgePoint);
                    Log.d("test", "bridgePoint_" + leftBridgePointCount + ":" + bridgePoint.getEast() + "..." + bridgePoint.getNorth());
                    leftBridgePointCount++;
                }else{
                    break;
                }
            }

            // A null separator is added between groups and its position recorded. Example: a first
            // group of 3 points fills positions 1 to 3, the separator lands at 4 and 0+3+1=4 is
            // recorded. A second group of 2 then fills 5 and 6, and if a third group follows,
            // 4+2+1=7 is recorded.
            if (i != leftCount-1){
                leftList.add(null);
                intLeftList.add(intLeftList.get(intLeftList.size()-1) + leftBridgePointCount + 1);
            }
        }

        // The right side repeats the same steps for the same slope index.
        RoadDesignManage.GetInstance().setBridgeSlop(index,SectionDirection.SECTION_DIRECTION_RIGHT,right[0],right[1],right[2],right[3]);
        int rightCount = RoadDesignManage.GetInstance().getBridgeSlopDataCount(index,SectionDirection.SECTION_DIRECTION_RIGHT);
        for (int i = 0 ; i < rightCount; i++){
            int rightBridgePointCount = 0;
            while (true) {
                bridgePoint = new BridgePoint();
                if (RoadDesignManage.GetInstance().getBridgeSlopePoint(index,i, SectionDirection.SECTION_DIRECTION_RIGHT, rightBridgePointCount, bridgePoint)) {
                    rightList.add(bridgePoint);
                    rightBridgePointCount++;
                }else{
                    break;
                }
            }

            if (i != rightCount-1) {
                rightList.add(null);
                intRightList.add(intRightList.get(intRightList.size()-1) + rightBridgePointCount + 1);
            }
        }

        fragment.initData(leftList,rightList,intLeftList,intRightList);
    }

    @Override
    public void finish() {
        // Every close that goes through finish sets 111 as the result code for the caller.
        setResult(111);
        super.finish();
    }
    @Override
    public int inflateLayout() {
        return R.layout.activity_bridge_slope_calculate_result_road_workspace;
    }
}
