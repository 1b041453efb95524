/*
 * Shows the latest measured point: name, code, N, E, Z, horizontal and vertical angle, three
 * distances, and the mileage along the road. Point events arrive through EventBus, which is
 * registered when the view is created and unregistered in onDestroyView. onEventMainThread writes
 * each event into the text arrays that initData fills. The mileage comes from getMileage, which
 * drops a perpendicular onto the stake polyline and asks RoadDesignManage for the mileage at that
 * foot point. An event with no point and a describe text of "null" blanks every field.
 */
package com.peldeno.tunnel.design.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyMath;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.garnovex.road.StakeCoordinate;
import com.vividsolutions.jts.geom.Coordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SectionSurveyDataFragment extends RepeatNameHandleUtil {

    private View mRootView;
    /**
     * pointMess holds name and code. pointInfo and tvUnites run in parallel: nine values and their
     * unit labels at the same index.
     */
    private TextView[] pointMess, pointInfo, tvUnites;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_section_survey_data, container, false);

        // initData looks views up in mRootView, so it must follow the inflate above.
        initData();
        //为当前界面注册绑定EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    private void initData() {
        pointMess = new TextView[2];
        pointMess[0] = (TextView) mRootView.findViewById(R.id.tvPointName);
        pointMess[1] = (TextView) mRootView.findViewById(R.id.tvPointCode);
        pointInfo = new TextView[9];
        pointInfo[0] = (TextView) mRootView.findViewById(R.id.tvContain1);
        pointInfo[1] = (TextView) mRootView.findViewById(R.id.tvContain2);
        pointInfo[2] = (TextView) mRootView.findViewById(R.id.tvContain3);
        pointInfo[3] = (TextView) mRootView.findViewById(R.id.tvContain4);
        pointInfo[4] = (TextView) mRootView.findViewById(R.id.tvContain5);
        pointInfo[5] = (TextView) mRootView.findViewById(R.id.tvContain6);
        pointInfo[6] = (TextView) mRootView.findViewById(R.id.tvContain7);
        pointInfo[7] = (TextView) mRootView.findViewById(R.id.tvContain8);
        pointInfo[8] = (TextView) mRootView.findViewById(R.id.tvContain9);
        tvUnites = new TextView[9];
        tvUnites[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnites[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnites[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);
        tvUnites[3] = (TextView) mRootView.findViewById(R.id.tvUnit4);
        tvUnites[4] = (TextView) mRootView.findViewById(R.id.tvUnit5);
        tvUnites[5] = (TextView) mRootView.findViewById(R.id.tvUnit6);
        tvUnites[6] = (TextView) mRootView.findViewById(R.id.tvUnit7);
        tvUnites[7] = (TextView) mRootView.findViewById(R.id.tvUnit8);
        tvUnites[8] = (TextView) mRootView.findViewById(R.id.tvUnit9);
        // Every unit label starts as the distance unit. Index 3 and 4 are then overwritten with
        // the horizontal and vertical angle units, to match Ha and Va in pointInfo.
        for (TextView t : tvUnites) {
            t.setText(ControlGlobalConstant.getDistanceUnit());
        }
        tvUnites[3].setText(ControlGlobalConstant.getAngleUnit());
        tvUnites[4].setText(ControlGlobalConstant.getVerticalAngleUnit());

    }

    /**
     * EventBus calls this on the main thread, so the TextViews can be set directly. An event with
     * no point and any other describe text leaves the fields as they were.
     */
    public void onEventMainThread(SurveyData.SurveyRecive surveyRecive) {
        if (surveyRecive.getPoint() != null) {
            this.pointMess[0].setText(surveyRecive.getPoint().pointName);
            this.pointMess[1].setText(surveyRecive.getPoint().pointCode);

            pointInfo[0].setText(ControlGlobalConstant.showDistanceText(surveyRecive.getPoint().N));
            pointInfo[1].setText(ControlGlobalConstant.showDistanceText(surveyRecive.getPoint().E));
            pointInfo[2].setText(ControlGlobalConstant.showDistanceText(surveyRecive.getPoint().Z));
            // Ha and Va arrive in seconds and both are turned into degrees before formatting; Ha
            // also passes through transAngleLeft.
            pointInfo[3].setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(ControlGlobalConstant.secondToDegreed(surveyRecive.getPoint().Ha))));
            pointInfo[4].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(ControlGlobalConstant.secondToDegreed(surveyRecive.getPoint().Va)));
            pointInfo[5].setText(ControlGlobalConstant.showDistanceText(surveyRecive.getPoint().Hd));
            pointInfo[6].setText(ControlGlobalConstant.showDistanceText(surveyRecive.getPoint().Vd));
            pointInfo[7].setText(ControlGlobalConstant.showDistanceText(surveyRecive.getPoint().Sd));
            // Mileage is recomputed on every event from the point's N and E, and the stake list is
            // read again each time.
            pointInfo[8].setText(ControlGlobalConstant.showDistanceText(getMileage(new Coordinate(surveyRecive.getPoint().N,surveyRecive.getPoint().E))));

        } else if (surveyRecive.getDescribe().compareTo("null") == 0) {
            pointMess[0].setText("");
            pointMess[1].setText("");

            pointInfo[0].setText("");
            pointInfo[1].setText("");
            pointInfo[2].setText("");
            pointInfo[3].setText("");
            pointInfo[4].setText("");
            pointInfo[5].setText("");
            pointInfo[6].setText("");
            pointInfo[7].setText("");
            pointInfo[8].setText("");
        }
    }

    /**
     * Projects p onto the polyline of valid stakes, using north as x and east as y. Only the
     * mileage is returned; the offset and direction written into their arrays are ignored.
     */
    public double getMileage(Coordinate p) {
        List<StakeCoordinate> stakeCoordinateList = RoadStakeManage.GetInstance().getValidIndexList(new ArrayList<Integer>(), true, true, true);
        Coordinate[] coordinates1 = new Coordinate[stakeCoordinateList.size()];
        for (int i = 0; i < stakeCoordinateList.size(); i++) {
            coordinates1[i] = new Coordinate(stakeCoordinateList.get(i).getNorth(), stakeCoordinateList.get(i).getEast());
        }
        SurveyMath surveyMath = new SurveyMath();
        Coordinate coordinate = surveyMath.footOfPerpendicular(coordinates1, p);
        double[] dMileage = new double[1];
        double[] dOffset = new double[1];
        int[] nDirection = new int[1];
        // The one-element arrays act as out-parameters, and RoadDesignManage fills index 0 of
        // each.
        RoadDesignManage.GetInstance().getMileageAndOffset(coordinate.x, coordinate.y, dMileage, dOffset, nDirection);
        return dMileage[0];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //为当前界面注销绑定EventBus
        EventBus.getDefault().unregister(this);
    }


}
