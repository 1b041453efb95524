/*
 * Shows the road's stakes and the current survey point on a chart and lets the user step through
 * the stakes and measure an offset. initData loads the survey point and every stake's coordinates
 * and name from the shared managers into arrays. drawChart or drawTwoLineChart then hands these to
 * a new DrawWorld, and the last and next buttons move position between redraws. Measured
 * coordinates arrive through the survey data callback, which this fragment registers in onResume
 * and removes in onDestroy.
 */
package com.peldeno.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.roadstars.R;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.road.StakeCoordinate;

public class ShowInChartFragment extends CustomFragment implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve{
    private LinearLayout linearLayout;
    private MyLineChart lineChart;
    private Entry surveyPoint;
    /**
     * Starts at -1 and becomes 0 in initData once stakes exist; it stays -1 only while there are
     * none.
     */
    private int position = -1;     //记录当前触碰的位置
    private float[] north;
    private float[] east;
    private String[] values;

    private Button lastPoint;
    private Button nextPoint;

    private TextView measure;
    private int length;

    SurveyData.SurveyPoint point = null;
    /**
     * East (x) and north (y) of the last measured point, matching the chart axes.
     */
    private float x,y;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test, container, false);

        linearLayout = rootView.findViewById(R.id.llWorld);
        lineChart = rootView.findViewById(R.id.test_show_in_world);
        lastPoint = rootView.findViewById(R.id.btn_last);
        nextPoint = rootView.findViewById(R.id.btn_next);
        measure = rootView.findViewById(R.id.btn_measure);

        lastPoint.setOnClickListener(this);
        nextPoint.setOnClickListener(this);
        measure.setOnClickListener(this);

        initData();
        drawChart();
        return rootView;
    }

    private void drawChart() {
        // Removing and re-adding the chart puts it back as the last child of linearLayout.
        linearLayout.removeView(lineChart);
        DrawWorld drawWorld = new DrawWorld(getActivity(), north, east, values, surveyPoint, position);
        drawWorld.drawWorld(lineChart);
        linearLayout.addView(lineChart);
    }

    //绘制两点之间的连线
    private void drawTwoLineChart() {
        linearLayout.removeView(lineChart);
        DrawWorld drawWorld = new DrawWorld(getActivity(), north, east, values, surveyPoint, position);
        // Uses the last coordinates from onCoordRecieveCallBack.
        Entry measurePoint = new Entry(x, y, "");
        drawWorld.drawTwoLine(lineChart, measurePoint);
        linearLayout.addView(lineChart);
    }

    private void initData() {
        Float north = (float) SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtNorth();
        Float east = (float) SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtEast();
        //图中x为东坐标，y为北坐标
        surveyPoint = new Entry(east, north, "");
        length = RoadDesignManage.GetInstance().getStakeCoordinateCount();
        this.north = new float[length];
        this.east = new float[length];
        this.values = new String[length];

        for (int i = 0; i < length; i++) {
            StakeCoordinate stake = new StakeCoordinate();
            RoadDesignManage.GetInstance().getStakeCoordinate(i, stake);
            // Coordinates are parsed from the text that showDistanceText returns, so the plotted
            // values carry whatever formatting it applies; text that Float.parseFloat cannot read
            // throws NumberFormatException.
            this.north[i] = Float.parseFloat(ControlGlobalConstant.showDistanceText(stake.getNorth()));
            this.east[i] = Float.parseFloat(ControlGlobalConstant.showDistanceText(stake.getEast()));
            // Names that match the pattern pass 1 as the mileage-unit flag, and all others pass 0.
            String pointName = ControlGlobalConstant.getPointNameByMileageUnit(stake.getName().matches("\\+-?K*\\+*.*") ? 1 : 0, stake.getMileage());
            this.values[i] = pointName;
        }

        // initData runs again on each button press, so this step matters only on the first load;
        // later calls keep the chosen position.
        if (length != 0) {
            if (position == -1) {
                position++;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_last:
                // && binds tighter than ||, so this reads position==-1 || (position==0 &&
                // length!=0); with no stakes, position is -1 and the first-point toast shows.
                if (position == -1 || position == 0 && length != 0) {
                    toast(0);
                } else {
                    position--;
                    initData();
                    drawChart();
                }
                break;
            case R.id.btn_next:
                // With no stakes, length-1 is -1 and equals position, so the last-point toast
                // shows instead of stepping past the end.
                if (position == length - 1) {
                    toast(1);
                } else {
                    position++;
                    initData();
                    drawChart();
                }
                break;
            case R.id.btn_measure:
                onClickMeasure();
                // point is set only by onCoordRecieveCallBack, so until a coordinate has arrived
                // this press draws nothing; after that it draws with the latest stored x and y.
                if (point != null) {
                    initData();
                    drawTwoLineChart();
                }
            default:
                break;
        }
    }


    private void onClickMeasure() {
        if(!SurveyDataRefreshManager.getInstance(getContext()).isSurvying()){
            return;
        }
        SurveyDataRefreshManager.getInstance(getContext()).startGetDistance(getActivity(),measure);
    }

    @Override
    public void onAngleRecieveCallBack(double[] DoubleArray, TServiceAIDLBoardControlManager mBoardControlManager) {

    }


    @Override
    public void onCoordRecieveCallBack(int cmdID, double[] dCoordAndInfo, TServiceAIDLBoardControlManager mBoardControlManager) {
        // Arrays shorter than six values are ignored and the previous point is kept; index 3 holds
        // north and index 4 holds east.
        if (!(dCoordAndInfo == null || dCoordAndInfo.length < 6)) {
            point = new SurveyData.SurveyPoint();
            point.N = dCoordAndInfo[3];
            point.E = dCoordAndInfo[4];
            x = Float.parseFloat(ControlGlobalConstant.showDistanceText(point.E));
            y = Float.parseFloat(ControlGlobalConstant.showDistanceText(point.N));
        }
    }


    /**
     * 提示已经到达第一点，或最后一点
     * @param top
     */
    private void toast(int top){
        // Values other than 0 and 1 show nothing.
        if (top == 0) {
            Toast.makeText(getActivity(), "已经是第一点", Toast.LENGTH_SHORT).show();
        } else if (top == 1) {
            Toast.makeText(getActivity(), "已经是最后一点", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume, while removal happens only in onDestroy.
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SurveyDataRefreshManager.getInstance(null).setiDataRecieve(null);
        SurveyDataRefreshManager.getInstance(null).stop();
    }
}
