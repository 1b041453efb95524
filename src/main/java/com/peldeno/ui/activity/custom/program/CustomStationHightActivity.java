/*
 * Computes the instrument station's elevation from a measured point of known height, then writes
 * it to the stored station. The user types or picks the known elevation, edits the instrument and
 * target heights, and starts a measurement. Each height edit is stored in SurveyPointInfoManager
 * and sent to the board service before calHight runs. calHight combines those stored heights, the
 * typed elevation and the measured coordinate into the result in tvContain[1]. The click handler,
 * the coordinate callback and calHight share coord and isSurvey, so a result appears only after a
 * measurement started here has delivered a coordinate.
 */
package com.peldeno.ui.activity.custom.program;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import java.util.List;

/**
 * Gets measurement callbacks from SurveyDataRefreshManager once onResume registers it, and handles
 * the survey, save and pick-point buttons itself.
 */
public class CustomStationHightActivity extends DrawerToolBarActivity implements SurveyDataRefreshManager.IDataRecieve,View.OnClickListener {
    /**
     * Holds six unit labels, all set to the current distance unit. The loop in initUI needs all
     * six to exist in the layout.
     */
    private TextView[] tvUnits;
    /**
     * Index 0 is the known point elevation, 1 the instrument height and 2 the target height. Only
     * 1 and 2 are SkinCustomDistanceEditext fields with a region set.
     */
    private EditText[] editTexts;
    /**
     * Index 0 shows the measured coordinate's third value, 1 the computed station elevation and 2
     * the stored station elevation.
     */
    private TextView[] tvContain;
    private TextView tvSurvey;
    /**
     * Set when a measurement is started from idle. Coordinates that arrive while it is false are
     * ignored.
     */
    private boolean isSurvey;
    /**
     * Holds the last accepted coordinate. It is reset to null when a new measurement starts, so
     * calHight will not compute from the previous shot.
     */
    private double[] coord;
    @Override
    public int inflateLayout() {
        return R.layout.skin_program_activity_station_hight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.stationHigh));
        // initData must run first, because initUI writes through the arrays it fills.
        initData();
        initUI();
    }

    private void initUI() {
        for(int i = 0;i<6;i++){
            tvUnits[i].setText(ControlGlobalConstant.getDistanceUnit());
        }
        // The stored heights are written into the fields before the watchers are attached, so
        // filling them in neither writes them back nor triggers a calculation.
        editTexts[1].setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryDeviceHeight()));
        editTexts[2].setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryBackTargetHeight()));
        tvContain[2].setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(this).getSurveryPHight()));
        editTexts[1].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves the stored instrument height at its last value instead of
                // sending anything.
                if(editable.toString().trim().isEmpty()){
                    return;
                }
                // The stored value must be updated before calHight runs, because calHight reads
                // the height back from SurveyPointInfoManager, not from this field.
                SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryDeviceHeight(ControlGlobalConstant.StringToDouble1(editable.toString()));
                SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setDeviceHight(ControlGlobalConstant.StringToDouble1(editable.toString()));
                calHight();
            }
        });

        editTexts[2].addTextChangedListener(new TextWatcher() {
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
                // Follows the same order as the instrument height: store, send to the board, then
                // recalculate.
                SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryBackTargetHeight(ControlGlobalConstant.StringToDouble1(editable.toString()));
                SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setTargetHight(ControlGlobalConstant.StringToDouble1(editable.toString()));
                calHight();
            }
        });

        editTexts[0].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the known elevation only has an effect once a coordinate exists.
                // calHight would also do nothing without one.
                if(coord!=null){
                    calHight();
                }
            }
        });

    }

    private void initData(){
        tvUnits = new TextView[6];
        tvUnits[0] = (TextView)findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView)findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView)findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView)findViewById(R.id.tvUnit4);
        tvUnits[4] = (TextView)findViewById(R.id.tvUnit5);
        tvUnits[5] = (TextView)findViewById(R.id.tvUnit6);
        editTexts=new EditText[3];
        editTexts[0]=(EditText) findViewById(R.id.edContain1);
        editTexts[1]=(SkinCustomDistanceEditext) findViewById(R.id.edContain2);
        ((SkinCustomDistanceEditext)editTexts[1]).setRegion(ControlGlobalConstant.dMin,ControlGlobalConstant.dMax);
        editTexts[2]=(SkinCustomDistanceEditext) findViewById(R.id.edContain3);
        ((SkinCustomDistanceEditext)editTexts[2]).setRegion(ControlGlobalConstant.dMin,ControlGlobalConstant.dMax);
        tvContain = new TextView[3];
        tvContain[0] = (TextView)findViewById(R.id.tvContain1);
        tvContain[1] = (TextView)findViewById(R.id.tvContain2);
        tvContain[2] = (TextView)findViewById(R.id.tvContain3);
        tvSurvey = (TextView)findViewById(R.id.btSurvey);
        tvSurvey.setOnClickListener(this);
        findViewById(R.id.btSetting).setOnClickListener(this);
        findViewById(R.id.btGet).setOnClickListener(this);
    }

    @Override
    public void onAngleRecieveCallBack(double[] doubles, TServiceAIDLBoardControlManager service) {
    }

    @Override
    public void onCoordRecieveCallBack(int iMessageType, double[] doubles, TServiceAIDLBoardControlManager service) {
        // At least three values are required, because index 2 is the height component that
        // calHight subtracts.
        if(doubles!=null&&isSurvey&&doubles.length>2){
            coord = doubles;
            tvContain[0].setText(ControlGlobalConstant.showDistanceText(doubles[2]));
            calHight();
        }
    }

    /**
     * Station elevation = target height + known elevation − measured height − instrument height.
     * For example, target 1.500, known 100.000, coord[2] 2.000 and instrument 1.600 give 1.5 + 100
     * − 2 − 1.6 = 97.900. With no coordinate, tvContain[1] keeps whatever it last showed.
     */
    private void calHight() {
        if(coord!=null) {
            // The known elevation is re-read from edContain1's text through StringToDouble on each
            // call. Both heights come from SurveyPointInfoManager.
            double dHight = SurveyPointInfoManager.GetInstance(getApplicationContext()).getSurveryBackTargetHeight() + StringToDouble(R.id.edContain1) - coord[2] - SurveyPointInfoManager.GetInstance(getApplicationContext()).getSurveryDeviceHeight();
            tvContain[1].setText(ControlGlobalConstant.showDistanceText(dHight));
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btSurvey){
            // State is reset only when no measurement is running, so pressing again
            // mid-measurement leaves isSurvey and coord alone. startGetDistance is called in both
            // cases.
            if(!SurveyDataRefreshManager.getInstance(getApplicationContext()).isSurvying()){
                isSurvey=true;
                coord=null;
            }
            SurveyDataRefreshManager.getInstance(this).startGetDistance(this,tvSurvey);
        }else if(v.getId() == R.id.btSetting){
            // Only calHight writes tvContain[1], so empty text means no station elevation has been
            // computed yet.
            if(tvContain[1].getText().toString().trim().isEmpty()){
                Toast.makeText(this,getResources().getString(R.string.PleaseCaculateLaterSave),Toast.LENGTH_SHORT).show();
                return;
            }
            // The elevation is parsed back from the displayed text, so it keeps only the precision
            // that showDistanceText rendered.
            String str = tvContain[1].getText().toString();
            SurveyData.SurveyFrontPoint station = SharedPreferencesWrapper.GetInstance(this).getSurveyStation();
            // Only Z is replaced. Every other field of the station read from preferences is kept.
            station.Z=ControlGlobalConstant.StringToDouble1(str);
            //板卡设置高程使用
            SurveyDataRefreshManager.getInstance(this).getServiceAIDL().setStationPoint(station);
            //使用同样的地方存储本地和板卡 配置设置
            SharedPreferencesWrapper.GetInstance(this).setSurveyStation(station);
            // Shows the elevation now held in the station object, confirming the save.
            tvContain[2].setText(ControlGlobalConstant.showDistanceText(station.getZ()));
            PointManager.getInstance(getApplicationContext()).updateStationPoint();
            Toast.makeText(this,R.string.correct_success,Toast.LENGTH_SHORT).show();
        }else if(v.getId() == R.id.btGet){
            // The dialog lists every coordinate point, and the chosen row is handled by
            // onSelectPointListener.
            DialogFactory.createDialog(this,R.layout.skin_stakeout_dialog_select_point,new SelectPointView(this,PointManager.getInstance(null).getAllCoordinatePoint(), onSelectPointListener), Gravity.CENTER).show();
        }
    }
    /**
     * Builds a point from the selected row, but only its Z is used. Writing Z into editTexts[0]
     * fires that field's watcher, which recalculates if a coordinate exists.
     */
    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {

        @Override
        public void onSelectPoint(List<ContentValues> points, int position) {
            SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
            ContentValues cv = points.get(position);
            point.pointName = PointManager.getInstance(getApplicationContext()).getPointName(cv);
            point.pointCode = PointManager.getInstance(getApplicationContext()).getPointCode(cv);
            point.N = PointManager.getInstance(getApplicationContext()).getX(cv);
            point.E = PointManager.getInstance(getApplicationContext()).getY(cv);
            point.Z = PointManager.getInstance(getApplicationContext()).getZ(cv);
            editTexts[0].setText(ControlGlobalConstant.showDistanceText(point.Z));
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running measurement when the screen leaves the foreground.
        SurveyDataRefreshManager.getInstance(getApplicationContext()).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for coordinate and angle callbacks each time it returns to the
        // foreground.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
    }
}
