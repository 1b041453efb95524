/*
 * Builds a station by measuring two points on a line, then hands the geometry to
 * StationPointToLineDetailActivity. Angles are requested on every resume. Each of the two survey
 * buttons starts a distance measurement for slot 0 or 1, and the coordinate callback joins the
 * latest angle with the returned coordinate into a SurveyPoint for that slot. Once both slots are
 * filled, the next button appears. Pressing it computes offsets and a station coordinate, launches
 * the detail screen for a result, and refills the shared lists in ControlGlobalConstant with both
 * observations. A successful result from that screen closes this one too.
 */
package com.peldeno.ui.activity.custom.program;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;

public class CustomStationPointToLineActivity extends DrawerToolBarActivity implements SurveyDataRefreshManager.IDataRecieve,View.OnClickListener {
    private TextView tvUnits[];
    private SkinCustomDistanceEditext edDeviceHight;
    private SkinCustomDistanceEditext edTargetHight;
    private TextView[] tvButtons;
    private TextView btNext;
    private TextView[] tvContains;
    /**
     * Set when a measurement starts from idle. Coordinates that arrive while it is false are
     * ignored.
     */
    private boolean isSurvey;
    /**
     * Matched in onActivityResult to close this screen after the detail screen succeeds.
     */
    private static final int CREATE_STATION_REQUEST_CODE=1314;
    private double[] coord;
    /**
     * Holds the latest angle array. Indexes 0, 1 and 4 are read when a coordinate arrives.
     */
    private double[] angle;
    /**
     * The slot in points (0 or 1) that the current measurement fills.
     */
    private int nSelectIndex;
    /**
     * Holds two entries. It starts as two nulls so that set(nSelectIndex, …) works before either
     * point is measured.
     */
    private ArrayList<SurveyData.SurveyPoint> points;
    /**
     * The most recently measured point, read by refreshUI.
     */
    private SurveyData.SurveyPoint point;
    @Override
    public int inflateLayout() {
        return R.layout.skin_program_activity_station_point_line;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.pointStation));
        initData();
        initUI();
    }

    private void initUI() {
        // Four unit labels are expected in the layout.
        for(int i = 0;i < 4; i++) {
            tvUnits[i].setText(ControlGlobalConstant.getDistanceUnit());
        }

        // The stored height is filled in before the watcher is attached, so it is not written back
        // on creation.
        edDeviceHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryDeviceHeight()));
        edDeviceHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field keeps the previously stored height. Unlike the station height
                // screen, nothing is recalculated here.
                if(editable.toString().trim().isEmpty()){
                    return;
                }
                // The stored height is narrowed to float, while the board receives the full
                // double.
                SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryDeviceHeight((float)StringToDouble1(editable.toString()));
                SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setDeviceHight(StringToDouble1(editable.toString()));

            }
        });

        edTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryBackTargetHeight()));
        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().trim().isEmpty()){
                    return;
                }
                SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryBackTargetHeight((float)StringToDouble1(editable.toString()));
                SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setTargetHight(StringToDouble1(editable.toString()));

            }
        });
    }

    private void initData(){
        tvUnits = new TextView[4];
        tvUnits[0] = (TextView)findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView)findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView)findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView)findViewById(R.id.tvUnit4);
        edDeviceHight = (SkinCustomDistanceEditext)findViewById(R.id.edContain1);
        edDeviceHight.setRegion(ControlGlobalConstant.dMin,ControlGlobalConstant.dMax);
        edTargetHight = (SkinCustomDistanceEditext)findViewById(R.id.edContain2);
        edTargetHight.setRegion(ControlGlobalConstant.dMin,ControlGlobalConstant.dMax);
        tvButtons = new TextView[2];
        tvButtons[0] = (TextView)findViewById(R.id.btSurvey1);
        tvButtons[1] = (TextView)findViewById(R.id.btSurvey2);
        findViewById(R.id.btSurvey1).setOnClickListener(this);
        findViewById(R.id.btSurvey2).setOnClickListener(this);
        btNext = (TextView)findViewById(R.id.btNext);
        btNext.setOnClickListener(this);
        points = new ArrayList<SurveyData.SurveyPoint>();
        points.add(null);
        points.add(null);
        tvContains = new TextView[2];
        tvContains[0] = (TextView)findViewById(R.id.tvContain1);
        tvContains[1] = (TextView)findViewById(R.id.tvContain2);
    }

    @Override
    public void onAngleRecieveCallBack(double[] doubles, TServiceAIDLBoardControlManager service) {
        // In demo mode only arrays of exactly five values are taken. Otherwise any non-null array
        // replaces the angle.
        if (ProgramConfigWrapper.GetInstance(this).isDemoing() && doubles != null && doubles.length == 5) {
            angle = doubles;
        } else if (!ProgramConfigWrapper.GetInstance(this).isDemoing() && doubles != null) {
            angle = doubles;
        }
    }

    @Override
    public void onCoordRecieveCallBack(int iMessageType, double[] doubles, TServiceAIDLBoardControlManager service) {
        // Reads coord[0..5] plus angle[0], angle[1] and angle[4]. Both arrays must hold that many
        // values, and an angle must have arrived since the survey button reset it to null.
        if(doubles!=null&&isSurvey){
            coord = doubles;
            point = new SurveyData.SurveyPoint();
            // Angles pass through DegreedTosecond. Coordinates come from coord indexes 3–5 and
            // distances from 0–2.
            point.Ha= ControlGlobalConstant.DegreedTosecond(angle[0]);
            point.Va=ControlGlobalConstant.DegreedTosecond(angle[1]);
            point.N=coord[3];
            point.E=coord[4];
            point.Z=coord[5];
            point.Hd=coord[0];
            point.Sd=coord[1];
            point.Vd=coord[2];
            point.SurfaceUnit=(int)angle[4];
            // Replaces whatever was in the slot, so re-measuring a point overwrites the earlier
            // one.
            points.set(nSelectIndex,point);
            refreshUI();
        }
    }

    @Override
    public void onClick(View v) {
        // Each survey button resets state only when idle and picks its own slot. The other survey
        // button and btNext are passed along with the pressed one.
        if(v.getId() == R.id.btSurvey1){
            if(!SurveyDataRefreshManager.getInstance(getApplicationContext()).isSurvying()){
                isSurvey=true;
                coord=null;
                angle = null;
                nSelectIndex=0;
            }
            SurveyDataRefreshManager.getInstance(this).startGetDistance(this,tvButtons[0],new TextView[]{tvButtons[1],btNext});
        }else if(v.getId() == R.id.btSurvey2){
            if(!SurveyDataRefreshManager.getInstance(getApplicationContext()).isSurvying()){
                isSurvey=true;
                coord=null;
                angle = null;
                nSelectIndex=1;
            }
            SurveyDataRefreshManager.getInstance(this).startGetDistance(this,tvButtons[1],new TextView[]{tvButtons[0],btNext});
        }else if(v.getId() == R.id.btNext){
            // Both slots must be filled at this point; btNext is made visible only once they are.
            Coordinate coordinate = CommonFunction.GetDiffPointWithTwoPoint(points.get(0),points.get(1));
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The axes of the difference coordinate are mapped as y to dhd, z to dvd and x to dsd.
            bundle.putDouble("dhd", coordinate.y);
            bundle.putDouble("dvd",coordinate.z);
            bundle.putDouble("dsd",coordinate.x);
            // The station coordinate is derived from the stored station's front point and the two
            // measured points.
            Coordinate coordinate1 = CommonFunction.GetStationPointToLine(SurveyPointInfoManager.getStationData().getSurveyFrontPoint(), points.get(0), points.get(1));
            bundle.putDouble("N",coordinate1.x);
            bundle.putDouble("E",coordinate1.y);
            bundle.putDouble("Z",coordinate1.z);
            // dN is the plan distance between the points from their N/E values, and dE is fixed at
            // 0. dZ is point 2's Z minus point 1's, so Z values of 10.0 and 12.5 give dZ 2.5.
            bundle.putDouble("dN",CommonFunction.getHd(points.get(0).N,points.get(0).E,points.get(1).N,points.get(1).E));
            bundle.putDouble("dE",0);
            bundle.putDouble("dZ", points.get(1).Z - points.get(0).Z);
            intent.putExtra("data",bundle);
            intent.setClass(this, StationPointToLineDetailActivity.class);
            startActivityForResult(intent,CREATE_STATION_REQUEST_CODE);
            // The shared lists are emptied first, so right after the loop each holds just this
            // screen's two entries. startActivityForResult only queues the launch, so they are
            // filled before this method returns.
            ControlGlobalConstant.reClearList();
            for(int i = 0;i < points.size(); i++) {
                //两个点的原始观测数据
                SurveyData.RawStruct rawStruct=new SurveyData.RawStruct();
                // sd is written as 0, and Prism is parsed from the target height field's current
                // text, not from the stored value.
                rawStruct.bFlag=0;
                rawStruct.ha=points.get(i).Ha;
                rawStruct.va=points.get(i).Va;
                rawStruct.sd=0;
                rawStruct.cI=points.get(i).SurfaceUnit;
                rawStruct.Prism = ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString());
                rawStruct.iResID=i;
                //两个点的坐标数据
                SurveyData.PointStruct pointStruct=new SurveyData.PointStruct();
                pointStruct.N=points.get(i).N;
                pointStruct.E=points.get(i).E;
                pointStruct.Z=points.get(i).Z;
                // The points are named pt1 and pt2 from the loop index, and both get the code bs.
                pointStruct.Pt = "pt" + (i + 1);
                pointStruct.Cd = "bs";
                ControlGlobalConstant.mSurveyPointList.add(rawStruct);
                ControlGlobalConstant.mInputPointList.add(pointStruct);
            }
        }
    }

    private void refreshUI() {
        // Shows the horizontal distance of the point just measured in its own slot's label.
        tvContains[nSelectIndex].setText(ControlGlobalConstant.showDistanceText(point.getHd()));
        if(points.get(0) != null && points.get(1) != null) {
            btNext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SurveyDataRefreshManager.getInstance(this).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Angles are requested on every resume, so angle is current when a distance measurement
        // completes.
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared lists so the entries added by the next button do not outlive this
        // screen.
        ControlGlobalConstant.reClearList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful station setup in the detail screen also closes this one.
        if (resultCode == RESULT_OK && requestCode == CREATE_STATION_REQUEST_CODE) {
            finish();
        }
    }
}
