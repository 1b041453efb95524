/*
 * Builds a table of stakeout points across the road at one mileage. The right-side plates come
 * first, then the centre stake, then the left-side plates, and each row holds name, side, north,
 * east and elevation. setParmas must run before initData, because initListData reads midCoordinate
 * and the interval, angle and check type from it. Points go into two lists that share indices,
 * stakeCoordinates and stringsContains, and checkIsRepeat drops duplicates from both at once. The
 * stakeout button hands the coordinate list and the selected row index to RoadSectorStakeManage.
 */
package com.peldeno.roadstars.design.activity.crosssection.fragment;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.MySlidingDrawer;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.CustomListViewWithDrawableFragment;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadSectorStakeManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.SettingOutMode;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VectorPlate;

import java.util.ArrayList;

public class CrossSectionCoordinageListFragment extends CustomListViewWithDrawableFragment {

    /**
     * Selected row index; -1 means nothing is selected. onItemChlick sets it, and the stakeout
     * button refuses to proceed while it is negative.
     */
    private int mnSeclectItem = -1;
    /**
     * Mileage of the centre stake, copied in setParmas. Every getRoadSide, getPositionAndAzimuth
     * and getHeight call uses it.
     */
    private double currentSelectMileag = 0.0;
    /**
     * Spacing of points along a plate. A value of 0 gives one point per plate, placed at the
     * plate's distance.
     */
    private double interval = 0.0;
    //单位是度
    private double angle = 90.0;
    /**
     * Forwarded as the last argument to getPositionAndAzimuth and getHeight.
     */
    private int checked = 0;

    /**
     * Passed to SetStake together with SETTING_OUT_MODE_STAKE when stakeout starts.
     */
    private int stakeoutindex = -1;
    private MySlidingDrawer mySlidingDrawer;
    private VectorPlate rightPlate;
    private VectorPlate leftPlate;

    /**
     * Parallel lists: row i of stringsContains describes stakeCoordinates element i. The selected
     * row index is used directly as a coordinate index.
     */
    private ArrayList<StakeCoordinate> stakeCoordinates;
    private ArrayList<ArrayList<String>> stringsContains;

    /**
     * Centre stake. It supplies the mileage and the starting height for both sides, and its own
     * row sits between the right and left rows.
     */
    private StakeCoordinate midCoordinate;

    @Override
    protected ArrayList<String> recreateHead() {
        // Five columns, in the same order as each row built in initListData.
        ArrayList<String> Fields = new ArrayList<String>();
        Fields.clear();

        Fields.add(getString(R.string.name2));
        Fields.add(getString(R.string.direction));
        Fields.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        Fields.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        Fields.add(getString(R.string.elevationwithoutcolon));

        return Fields;
    }

    @Override
    protected void setTextParams(boolean bHead, TextView textView, int position) {
        // Column 0 keeps its default look. The width of the other columns is derived from the
        // screen width minus 60dp, here called usable.
        if (position == 0) return;
        textView.setMaxLines(1);
        textView.setTextSize(20);
        textView.setPadding(1, 0, 1, 0);
        textView.setGravity(Gravity.CENTER);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int pixelsCanUse = screenWidth - CommonFunction.dip2px(getContext(), 60);
        int pixelsPositionDevice = pixelsCanUse;
        // Columns 1 to 3 get usable/position + 40; with 1000 px usable that is 1040, 540 and 373.
        // The later columns get usable/4 + 20 or usable/5 + 20 when usable exceeds the screen
        // height, and usable/3 + 40 otherwise. position is at least 1 here, so there is no
        // division by zero.
        if (position <= 3) {
            pixelsPositionDevice = pixelsPositionDevice / (position);
            pixelsPositionDevice += 40;
        } else if (pixelsCanUse > screenHeight) {
            if (position > 5)
                pixelsPositionDevice = pixelsPositionDevice / 5 + 20;
            else
                pixelsPositionDevice = pixelsPositionDevice / (position) + 20;
        } else {
            pixelsPositionDevice = pixelsPositionDevice / 3;
            pixelsPositionDevice += 40;
        }
        textView.setWidth(pixelsPositionDevice);
    }

    @Override
    public void initData() {
        // Multi-select is turned off before super.initData runs.
        isNeedSelectMore = false;
        super.initData();

        mRootView.findViewById(R.id.img).setVisibility(View.GONE);
        ImageView imageView = (ImageView) mRootView.findViewById(R.id.imgAddPoint);
        imageView.setImageResource(R.drawable.selector_stackout);
        imageView.refreshDrawableState();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        // The stakeout button needs a selected row. Rows and coordinates share indices, so the
        // whole coordinate list and the row index can be handed over together.
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mnSeclectItem < 0) {
                    Toast.makeText(CrossSectionCoordinageListFragment.this.getActivity(), getResources().getString(R.string.pleaseSelectOne), Toast.LENGTH_SHORT).show();
                    return;
                }
                {
                    RoadStakeManage.GetInstance().SetStake(SettingOutMode.SETTING_OUT_MODE_STAKE, stakeoutindex);
                    RoadSectorStakeManage.GetInstance().setStakeParams(stakeCoordinates, mnSeclectItem);
                    CustomStakeoutActivity.launchSectorStakeout(getActivity());
                }
            }
        });

        mySlidingDrawer = (MySlidingDrawer) mRootView.findViewById(R.id.sd);
        // Mode 1 with the centre mileage and interval, so setParmas must already have run.
        mySlidingDrawer.setData(1, currentSelectMileag, interval);
        mySlidingDrawer.initView(mRootView);

        initListData();

        this.isNeedTocallback = false;
    }

    private void initListData() {
        // The lists are created on first use and cleared on every call, so a rebuild never keeps
        // stale rows.
        if (null == stakeCoordinates)
            stakeCoordinates = new ArrayList<StakeCoordinate>();
        if (null == stringsContains)
            stringsContains = new ArrayList<ArrayList<String>>();
        stakeCoordinates.clear();
        stringsContains.clear();

        this.rightPlate = new VectorPlate();
        // Side code 1 fills the right plates and 2 fills the left, matching the R and L marks set
        // below.
        RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 1, rightPlate);

        this.leftPlate = new VectorPlate();
        RoadDesignManage.GetInstance().getRoadSide(currentSelectMileag, 2, leftPlate);
        long vectorPlateRightCount = rightPlate.size();
        // One-element arrays serve as out-parameters for the RoadDesignManage calls.
        double[] north = new double[1];
        double[] east = new double[1];
        double[] height = new double[1];
        // Height carries over from point to point. It starts at the centre height, and a
        // zero-width plate adds its DHeight to the previous value instead of calling getHeight;
        // for example, a centre at 100.0 followed by a zero-width plate with DHeight -0.5 gives
        // 99.5.
        height[0] = midCoordinate.getHeight();
        double[] fAz = new double[1];
        int checkedType = checked;
        for (int point = 0; point < vectorPlateRightCount; point++) {
            StakeCoordinate stakeCoordinateTmp = new StakeCoordinate();
            ArrayList<String> arrayList = new ArrayList<String>();
            // Interval 0: one point per plate at its distance from the centre line.
            if (interval == 0.0) {
                //角度单位为度
                RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, rightPlate.get(point).getDistance(), angle, north, east, fAz, checkedType);
                if (0.0 == rightPlate.get(point).getWidth()) {
                    height[0] += rightPlate.get(point).getDHeight();
                } else {
                    RoadDesignManage.GetInstance().getHeight(currentSelectMileag, rightPlate.get(point).getDistance(), angle, height, checkedType);
                }
                StakeCoordinate stakeCoordinate = new StakeCoordinate();
                stakeCoordinate.setNorth(north[0]);
                stakeCoordinate.setEast(east[0]);
                stakeCoordinate.setHeight(height[0]);
                stakeCoordinate.setMark("R");
                stakeCoordinate.setName(rightPlate.get(point).getName());
                // The stored mileage is the plate's offset from the centre, not the station.
                stakeCoordinate.setMileage(rightPlate.get(point).getDistance());

                // A duplicate is left out of both lists, which keeps the lists aligned.
                if (checkIsRepeat(stakeCoordinate)) {
                } else {
                    stakeCoordinates.add(stakeCoordinate);
                    arrayList.add(rightPlate.get(point).getName());
                    arrayList.add(getResources().getString(R.string.right)); //方向
                    arrayList.add(ControlGlobalConstant.showDistanceText(north[0])); //北坐标
                    arrayList.add(ControlGlobalConstant.showDistanceText(east[0])); //东坐标
                    arrayList.add(ControlGlobalConstant.showDistanceText(height[0])); //高程
                    stringsContains.add(arrayList);
                }
            } else {//interval!=0.0
                // Stepping starts one interval beyond the plate's inner edge, which is its
                // distance minus its width.
                double currentTmp = rightPlate.get(point).getDistance() - rightPlate.get(point).getWidth();
                double maxTmp = rightPlate.get(point).getDistance();
                currentTmp += interval;
                // When the interval is wider than the plate, only the plate's outer edge is
                // staked.
                if (interval > rightPlate.get(point).getWidth()) {
                    //角度单位为度
                    RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, rightPlate.get(point).getDistance(), angle, north, east, fAz, checkedType);
                    if (0.0 == rightPlate.get(point).getWidth()) {
                        height[0] += rightPlate.get(point).getDHeight();
                    } else {
                        RoadDesignManage.GetInstance().getHeight(currentSelectMileag, rightPlate.get(point).getDistance(), angle, height, checkedType);
                    }
                    StakeCoordinate stakeCoordinate = new StakeCoordinate();
                    stakeCoordinate.setNorth(north[0]);
                    stakeCoordinate.setEast(east[0]);
                    stakeCoordinate.setHeight(height[0]);
                    stakeCoordinate.setMark("R");
                    stakeCoordinate.setName(rightPlate.get(point).getName());
                    stakeCoordinate.setMileage(rightPlate.get(point).getDistance());

                    if (checkIsRepeat(stakeCoordinate)) {

                    } else {
                        stakeCoordinates.add(stakeCoordinate);
                        arrayList.add(rightPlate.get(point).getName());
                        arrayList.add(getResources().getString(R.string.right)); //方向
                        arrayList.add(ControlGlobalConstant.showDistanceText(north[0])); //北坐标
                        arrayList.add(ControlGlobalConstant.showDistanceText(east[0])); //东坐标
                        arrayList.add(ControlGlobalConstant.showDistanceText(height[0])); //高程
                        stringsContains.add(arrayList);
                    }
                } else {
                    // Example: distance 7.5, width 3.5, interval 1.5. The inner edge is 4.0, so
                    // points fall at 5.5 and 7.0, then 8.5 is clamped to 7.5 and the loop stops
                    // there.
                    while (currentTmp <= maxTmp) {
                        RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, currentTmp, angle, north, east, fAz, checkedType);
                        if (0.0 == rightPlate.get(point).getWidth()) {
                            height[0] += rightPlate.get(point).getDHeight();
                        } else {
                            RoadDesignManage.GetInstance().getHeight(currentSelectMileag, currentTmp, angle, height, checkedType);
                        }
                        StakeCoordinate stakeCoordinate = new StakeCoordinate();
                        stakeCoordinate.setNorth(north[0]);
                        stakeCoordinate.setEast(east[0]);
                        stakeCoordinate.setHeight(height[0]);
                        stakeCoordinate.setMark("R");
                        stakeCoordinate.setName(rightPlate.get(point).getName());
                        stakeCoordinate.setMileage(rightPlate.get(point).getDistance());
                        if (checkIsRepeat(stakeCoordinate)) {

                        } else {
                            stakeCoordinates.add(stakeCoordinate);
                            // A new row list is made for every point, because each point needs its
                            // own row.
                            arrayList = new ArrayList<String>();
                            arrayList.add(rightPlate.get(point).getName());
                            arrayList.add(getResources().getString(R.string.right)); //方向
                            arrayList.add(ControlGlobalConstant.showDistanceText(north[0])); //北坐标
                            arrayList.add(ControlGlobalConstant.showDistanceText(east[0])); //东坐标
                            arrayList.add(ControlGlobalConstant.showDistanceText(height[0])); //高程
                            stringsContains.add(arrayList);
                        }
                        // Exact equality works because the clamp below assigns exactly the
                        // distance value.
                        if (currentTmp == rightPlate.get(point).getDistance())
                            break;
                        currentTmp += interval;
                        if (currentTmp > rightPlate.get(point).getDistance()) {
                            currentTmp = rightPlate.get(point).getDistance();
                        }
                    }
                }
            }
        }

        // The centre stake is added after all right-side points and is not passed through
        // checkIsRepeat.
        stakeCoordinates.add(midCoordinate);
        //文本显示
        ArrayList<String> arraylistTmp = new ArrayList<String>();
        arraylistTmp.add(midCoordinate.getName());
        // The direction cell uses the first two characters of the middle_pile_stake_out string.
        arraylistTmp.add(getResources().getString(R.string.middle_pile_stake_out).substring(0, 2)); //方向
        arraylistTmp.add(ControlGlobalConstant.showDistanceText(midCoordinate.getNorth())); //北坐标
        arraylistTmp.add(ControlGlobalConstant.showDistanceText(midCoordinate.getEast())); //东坐标
        arraylistTmp.add(ControlGlobalConstant.showDistanceText(midCoordinate.getHeight())); //高程
        stringsContains.add(arraylistTmp);

        vectorPlateRightCount = leftPlate.size();
        // Height is reset to the centre height so the left side accumulates from the centre and
        // not from the last right-side point.
        height[0] = midCoordinate.getHeight();
        for (int point = 0; point < vectorPlateRightCount; point++) {
            StakeCoordinate stakeCoordinateTmp = new StakeCoordinate();
            ArrayList<String> arrayList = new ArrayList<String>();
            if (interval == 0.0) {
                //角度单位为度
                RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, -leftPlate.get(point).getDistance(), angle, north, east, fAz, checkedType);
                if (0.0 == leftPlate.get(point).getWidth()) {
                    height[0] += leftPlate.get(point).getDHeight();
                } else {
                    RoadDesignManage.GetInstance().getHeight(currentSelectMileag, -leftPlate.get(point).getDistance(), angle, height, checkedType);
                }
                StakeCoordinate stakeCoordinate = new StakeCoordinate();
                stakeCoordinate.setNorth(north[0]);
                stakeCoordinate.setEast(east[0]);
                stakeCoordinate.setHeight(height[0]);
                stakeCoordinate.setMark("L");
                stakeCoordinate.setName(leftPlate.get(point).getName());
                stakeCoordinate.setMileage(leftPlate.get(point).getDistance());

                if (checkIsRepeat(stakeCoordinate)) {
                } else {
                    stakeCoordinates.add(stakeCoordinate);

                    arrayList.add(leftPlate.get(point).getName());
                    arrayList.add(getResources().getString(R.string.left)); //方向
                    arrayList.add(ControlGlobalConstant.showDistanceText(north[0])); //北坐标
                    arrayList.add(ControlGlobalConstant.showDistanceText(east[0])); //东坐标
                    arrayList.add(ControlGlobalConstant.showDistanceText(height[0])); //高程
                    stringsContains.add(arrayList);
                }
            } else {//interval!=0.0
                double currentTmp = leftPlate.get(point).getDistance() - leftPlate.get(point).getWidth();
                double maxTmp = leftPlate.get(point).getDistance();
                currentTmp += interval;
                if (interval > leftPlate.get(point).getWidth()) {
                    //角度单位为度
                    RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, -leftPlate.get(point).getDistance(), angle, north, east, fAz, checkedType);
                    if (0.0 == leftPlate.get(point).getWidth()) {
                        height[0] += leftPlate.get(point).getDHeight();
                    } else {
                        RoadDesignManage.GetInstance().getHeight(currentSelectMileag, -leftPlate.get(point).getDistance(), angle, height, checkedType);
                    }

                    StakeCoordinate stakeCoordinate = new StakeCoordinate();
                    stakeCoordinate.setNorth(north[0]);
                    stakeCoordinate.setEast(east[0]);
                    stakeCoordinate.setHeight(height[0]);
                    stakeCoordinate.setMark("L");
                    stakeCoordinate.setName(leftPlate.get(point).getName());
                    stakeCoordinate.setMileage(leftPlate.get(point).getDistance());

                    if (checkIsRepeat(stakeCoordinate)) {

                    } else {
                        stakeCoordinates.add(stakeCoordinate);

                        arrayList.add(leftPlate.get(point).getName());
                        arrayList.add(getResources().getString(R.string.left)); //方向
                        arrayList.add(ControlGlobalConstant.showDistanceText(north[0])); //北坐标
                        arrayList.add(ControlGlobalConstant.showDistanceText(east[0])); //东坐标
                        arrayList.add(ControlGlobalConstant.showDistanceText(height[0])); //高程
                        stringsContains.add(arrayList);
                    }
                    if (currentTmp == leftPlate.get(point).getDistance())
                        break;
                    if (currentTmp + interval > leftPlate.get(point).getDistance()) {
                        leftPlate.get(point).getDistance();
                    }
                } else {
                    while (currentTmp <= maxTmp) {
                        // The running offset is negated here too, so the points fall on the left
                        // side.
                        RoadDesignManage.GetInstance().getPositionAndAzimuth(currentSelectMileag, -currentTmp, angle, north, east, fAz, checkedType);
                        if (0.0 == leftPlate.get(point).getWidth()) {
                            height[0] += leftPlate.get(point).getDHeight();
                        } else {
                            RoadDesignManage.GetInstance().getHeight(currentSelectMileag, -currentTmp, angle, height, checkedType);
                        }
                        StakeCoordinate stakeCoordinate = new StakeCoordinate();
                        stakeCoordinate.setNorth(north[0]);
                        stakeCoordinate.setEast(east[0]);
                        stakeCoordinate.setHeight(height[0]);
                        stakeCoordinate.setMark("L");
                        stakeCoordinate.setName(leftPlate.get(point).getName());
                        stakeCoordinate.setMileage(leftPlate.get(point).getDistance());

                        if (checkIsRepeat(stakeCoordinate)) {

                        } else {
                            stakeCoordinates.add(stakeCoordinate);

                            arrayList = new ArrayList<String>();
                            arrayList.add(leftPlate.get(point).getName());
                            arrayList.add(getResources().getString(R.string.left)); //方向
                            arrayList.add(ControlGlobalConstant.showDistanceText(north[0])); //北坐标
                            arrayList.add(ControlGlobalConstant.showDistanceText(east[0])); //东坐标
                            arrayList.add(ControlGlobalConstant.showDistanceText(height[0])); //高程
                            stringsContains.add(arrayList);
                        }
                        if (currentTmp == leftPlate.get(point).getDistance())
                            break;
                        currentTmp += interval;
                        if (currentTmp > leftPlate.get(point).getDistance()) {
                            currentTmp = leftPlate.get(point).getDistance();
                        }
                    }
                }
            }
        }

        // The adapter is refreshed only after both sides and the centre row are in place.
        this.notifyDataAdapter();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int pX) {
        // Returns the shared row list itself for the adapter to display.
        return stringsContains.get(pX);
    }

    @Override
    protected void onItemChlick(int nSeclectItem) {
        mnSeclectItem = nSeclectItem;
    }

    @Override
    public int getCountItem() {
        // Returns 0 until initListData has created the lists.
        if (null != this.stringsContains) {
            return this.stringsContains.size();
        }
        return 0;
    }

    /**
     * midCoordinate must not be null, since its mileage is read immediately. The angle is in
     * degrees.
     */
    public void setParmas(StakeCoordinate StakeCoordinate, double interval, double angle, int stakeoutindex, int checked) {

        this.midCoordinate = StakeCoordinate;
        this.currentSelectMileag = StakeCoordinate.getMileage();
        this.interval = interval;
        this.angle = angle;//单位为度
        this.stakeoutindex = stakeoutindex;
        this.checked = checked;
    }

    /**
     * A point counts as a duplicate when it has the same side mark and exactly equal north, east
     * and height values, compared with == and no tolerance, against every point already kept.
     */
    public boolean checkIsRepeat(StakeCoordinate stakeCoordinate) {
        boolean isRepeat = false;
        for (StakeCoordinate stakeCoordinateTmp : stakeCoordinates) {
            //判断左右是否一致
            int result = stakeCoordinate.getMark().compareTo(stakeCoordinateTmp.getMark());
            if (result == 0 && stakeCoordinateTmp.getNorth() == stakeCoordinate.getNorth()
                    && stakeCoordinateTmp.getEast() == stakeCoordinate.getEast()
                    && stakeCoordinateTmp.getHeight() == stakeCoordinate.getHeight()) {
                return true;
            }
        }
        return isRepeat;
    }
}
