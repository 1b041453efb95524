/*
 * Collects a point offset from the measured target: the user enters a name, a code, a prism height
 * and three offsets with direction radios. Either measure button starts a distance measurement
 * through SurveyDataRefreshManager. When the "coord" event arrives, the handler builds point from
 * that event and the first captured angle. recoverParam then signs the offsets and has
 * EccentricitySurveyCalculateManager.distanceOffsetMeas compute calcule from the station and
 * point. It posts both the computed and the measured point on EventBus. calcule is saved either by
 * the save button or by the first measurement started from the measure-and-save button. Saving
 * goes through repeatNameTip, which runs the inherited duplicate-name flow or calls savePoint
 * directly.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.EccentricitySurveyCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state: point holds the raw measurement, calcule holds the offset result that gets saved,
 * and inputParmas holds the signed offsets. savePoint overrides the RepeatNameHandleUtil hook.
 */
public class CollectPointWithDistanceFragment extends RepeatNameHandleUtil implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    /**
     * Written into calcule.error and passed to saveData and repeatNameMethod as the point type.
     */
    private static final int POINT_TYPE = 2005;
    public View mRootView = null;
    private TServiceAIDLBoardControlManager mServer;
    private TextView[] tvUnits;
    private TextView[] tvButtons;
    private RadioGroup radioGroupLR;
    private RadioGroup radioGroupUD;
    private RadioGroup radioGroupFB;
    private SkinCustomEditext edPointName;
    private CodeSelectView codeSelectView;
    private SkinCustomDistanceEditext edPrimsHight;
    /**
     * Direction selectors with values 0 or 1. recoverParam negates lr when iLR is 0, fb when iFB
     * is 1 and ud when iUD is 1.
     */
    private int iLR = 1;
    private int iUD = 1;
    private int iFB = 1;
    private SurveyData.inputParmas inputParmas;//计算输入参数

    private double[] coord;
    private double[] angle;
    private boolean isSurvey = false;
    /**
     * Set by button2 when it starts a fresh measurement, so the first coord event saves
     * automatically. Cleared after that save, or by button1.
     */
    private boolean imediaSurvey = false;
    private SurveyData.SurveyPoint point;
    private SurveyData.SurveyPoint calcule;

    /**
     * Offset magnitude fields; their sign comes from the radio groups.
     */
    private EditText lvlr = null;
    private EditText lvfb = null;
    private EditText lvud = null;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point_distance, container, false);
        // initData must run first: it finds the views that initUI touches and fetches mServer,
        // which the height watcher uses.
        initData();
        initUI();

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    private void initUI() {
        for(TextView textView : tvUnits) {
            textView.setText(ControlGlobalConstant.getDistanceUnit());
        }
        // The text is set before the watcher is attached, so the stored height is not echoed back
        // to the board on creation.
        edPrimsHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));
        edPrimsHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is ignored so clearing the field sends nothing.
                if(s.toString().trim().isEmpty() || s.toString().isEmpty()){
                    return;
                }
                SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight((float) ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
                mServer.setTargetHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
            }
        });
        // The default name comes from PointManager.getLastName; savePoint and the refresh event
        // reset it the same way.
        edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
    }

    private void initData() {

        tvUnits = new TextView[4];
        tvUnits[0] = (TextView)mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView)mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView)mRootView.findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView)mRootView.findViewById(R.id.tvUnit4);
        radioGroupLR = (RadioGroup)mRootView.findViewById(R.id.radioG1);
        radioGroupUD = (RadioGroup)mRootView.findViewById(R.id.radioG2);
        radioGroupFB = (RadioGroup)mRootView.findViewById(R.id.radioG3);
        radioGroupLR.setOnCheckedChangeListener(this);
        radioGroupUD.setOnCheckedChangeListener(this);
        radioGroupFB.setOnCheckedChangeListener(this);
        // The listeners are already set, so these check calls fire onCheckedChanged. point is
        // still null at that moment, so no calculation runs. Each group selects its child at index
        // 1, matching the initial flag values.
        radioGroupUD.check(radioGroupUD.getChildAt(iUD).getId());
        radioGroupFB.check(radioGroupFB.getChildAt(iFB).getId());
        radioGroupLR.check(radioGroupLR.getChildAt(iLR).getId());
        // Offsets stay zero until recoverParam reads the fields.
        inputParmas = new SurveyData.inputParmas();
        inputParmas.lr = 0;
        inputParmas.ud = 0;
        inputParmas.fb = 0;
        edPointName = (SkinCustomEditext)mRootView.findViewById(R.id.edContain1);
        edPrimsHight = (SkinCustomDistanceEditext) mRootView.findViewById(R.id.edContain2);
        edPrimsHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        tvButtons = new TextView[3];
        tvButtons[0] = (TextView)mRootView.findViewById(R.id.button1);
        tvButtons[1] = (TextView)mRootView.findViewById(R.id.button2);
        tvButtons[2] = (TextView)mRootView.findViewById(R.id.button3);
        tvButtons[0].setOnClickListener(this);
        tvButtons[2].setOnClickListener(this);
        tvButtons[1].setOnClickListener(this);
        codeSelectView = (CodeSelectView)mRootView.findViewById(R.id.codeSelectView);
        mServer =  SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL();
        calcule = new SurveyData.SurveyPoint();
        lvlr = (EditText)mRootView.findViewById(R.id.edContain3);
        lvfb = (EditText)mRootView.findViewById(R.id.edContain4);
        lvud = (EditText)mRootView.findViewById(R.id.edContain5);
        // For distance unit values 3 and 4 the fields keep the input type from the layout; every
        // other unit limits them to decimal numbers.
        if (ControlGlobalConstant.p.DistanceUnit == 3 ||ControlGlobalConstant.p.DistanceUnit == 4 ) {
        } else {
            lvlr.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            lvfb.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            lvud.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // Each offset watcher, this one and the two below, recomputes only when the text is not
        // blank and a measurement exists; recoverParam dereferences point.
        lvlr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().isEmpty()){return;}

                if(point != null){
                    recoverParam();
                }
            }
        });
        lvfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().isEmpty()){return;}

                if(point != null){
                    recoverParam();
                }
            }
        });
        lvud.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().isEmpty()){return;}
                if(point != null){
                    recoverParam();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // button1 measures only; any save is left to button3.
        if(view.getId() == R.id.button1){
            try{
              // The parse only checks the field's text; on a parse failure the field is reset to
              // "0.000".
              double height = Double.parseDouble(edPrimsHight.getText().toString());
            } catch (Exception e){
                edPrimsHight.setText("0.000");
            }
            codeSelectView.updateJCodeToCode();
            imediaSurvey = false;


            // A new measurement clears coord and angle so the next angle event is captured fresh.
            // The posted "null" event matches neither branch of this fragment's handler.
            if(!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()){
                isSurvey = true;
                coord = null;
                angle = null;
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(),tvButtons[0],new TextView[]{tvButtons[1]});

        }else if(view.getId() == R.id.button2){
            try{
               double height = Double.parseDouble(edPrimsHight.getText().toString());
            } catch (Exception e){
                edPrimsHight.setText("0.000");
            }
            codeSelectView.updateJCodeToCode();
            // A point name is required before measuring and saving.
            if( TextUtils.isEmpty(edPointName.getText().toString())){
                Toast.makeText(getActivity(),getResources().getString(R.string.pleaseInputPointName),Toast.LENGTH_SHORT).show();
                return;
            }
            //测距
                if(!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()){
                    isSurvey = true;
                    coord = null;
                    angle = null;
                    imediaSurvey = true;
                    EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
                }
                SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(),tvButtons[1],new TextView[]{tvButtons[0]});
            // Runs right after startGetDistance. If the manager then reports no measurement
            // running, calcule is saved at once; it holds the last recoverParam result, or the
            // blank point created in initData if recoverParam has not run.
            if(!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()){
                if(calcule != null) {
                    calcule.pointName = edPointName.getText().toString();
                    calcule.pointCode = codeSelectView.getCode();
                    calcule.error = POINT_TYPE;
                    repeatNameTip();
                }
            }
        }
        else if(view.getId() == R.id.button3) {
            try {
                double height = Double.parseDouble(edPrimsHight.getText().toString());
            } catch (Exception e) {
                edPrimsHight.setText("0.000");
            }
            codeSelectView.updateJCodeToCode();
            if(TextUtils.isEmpty(edPointName.getText().toString())){
                Toast.makeText(getActivity(),getResources().getString(R.string.pleaseInputPointName),Toast.LENGTH_SHORT).show();
                return;
            }

            // Saving needs a received coord; otherwise the not-enough-points message is shown.
            if(coord != null) {
                if (calcule != null) {
                    calcule.pointName = edPointName.getText().toString();
                    calcule.pointCode = codeSelectView.getCode();
                    calcule.error = POINT_TYPE;
                    repeatNameTip();
                }else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_point_not_enough), Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_point_not_enough), Toast.LENGTH_SHORT).show();
            }
        }
    }
     /**
      * Writes calcule with POINT_TYPE, confirms with a toast and loads the next suggested name.
      */
     @Override
     public void savePoint(){
        // 保存点
        ControlGlobalConstant.saveData(calcule, POINT_TYPE);
         Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
    }

    public void onEventMainThread(SurveyData.SurveyRecive recive){
        // Coord events count only after this fragment started a measurement, and they need
        // non-null data. angle must already hold the angle captured for this measurement.
        if(isSurvey == true && recive.getDescribe().compareTo("coord") == 0){
            if(recive.getData() != null) {
                coord = recive.getData();
                point = new SurveyData.SurveyPoint();
                point.pointName = edPointName.getText().toString();
                point.pointCode = codeSelectView.getCode();
                // Angles arrive in degrees and are converted with DegreedTosecond. Index 1 becomes
                // Va, index 0 becomes Ha and index 4 becomes SurfaceUnit.
                point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
                point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
                point.N = coord[3];
                point.E = coord[4];
                point.Z = coord[5];
                point.Hd = coord[0];
                point.Sd = coord[1];
                point.Vd = coord[2];
                point.SurfaceUnit = (int)angle[4];
                // Computes and posts the offset point before the board call below.
                recoverParam();
                mServer.setDistanceAndCoordinate();
                // Only the event with survey index 1 triggers the automatic save. Clearing the
                // flag stops later coord events from saving again.
                if(imediaSurvey && recive.getSurveyIndex() == 1) {
                    repeatNameTip();
                    imediaSurvey =false;
                }
            }
        }
        if(recive.getDescribe().compareTo("angle") == 0){
            if(recive.getData() != null) {
                // Only the first angle after a reset is kept, so point uses the angle at the start
                // of the measurement, not a later telescope position.
                if(angle == null)
                angle = recive.getData();
            }
        }
    }

     private void repeatNameTip(){
         // When the duplicate-name option is on, the inherited singleton checks the name and calls
         // back into savePoint through the listener. Otherwise the point is saved directly.
         if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
             RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new RepeatNameHandleUtil.OnSavePointListener() {
                 @Override
                 public void onSavePoint() {
                     savePoint();
                 }
             });
             RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), edPointName.getText().toString(), codeSelectView.getCode(), POINT_TYPE, calcule);
         }else {
             savePoint();
         }
     }


    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroyView();

        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        group.check(checkedId);
        int groupId = group.getId();
        // Group radioG1 drives iLR (rdLeft 0, rdRight 1), radioG2 drives iFB (rdfront 0, rdback 1)
        // and radioG3 drives iUD (rdup 0, rddown 1). The result is recomputed only once a
        // measurement exists.
        if (groupId == R.id.radioG1) {
            if (checkedId == R.id.rdLeft) {
                iLR = 0 ;
            } else if (checkedId == R.id.rdRight) {
                iLR = 1 ;
            }
        } else if (groupId == R.id.radioG2) {
            if (checkedId == R.id.rdfront) {
                iFB = 0 ;
            } else if (checkedId == R.id.rdback) {
                iFB = 1 ;
            }
        } else if (groupId == R.id.radioG3) {
            if (checkedId == R.id.rdup) {
                iUD = 0 ;
            } else if (checkedId == R.id.rddown) {
                iUD = 1 ;
            }
        }
        if(point != null){
            recoverParam();
        }
    }
    /**
     * Needs a non-null point. For example, fields "0.5", "0.2" and "0.1" with iLR 0, iFB 1 and iUD
     * 0 give lr -0.5, fb -0.2 and ud 0.1. These are combined with the station from
     * SharedPreferencesWrapper and point. Each call replaces calcule and refreshes its name, code
     * and type from the UI.
     */
    public void recoverParam(){
        inputParmas.lr = ControlGlobalConstant.StringToDouble1( lvlr.getText().toString());
        inputParmas.fb = ControlGlobalConstant.StringToDouble1( lvfb.getText().toString());
        inputParmas.ud = ControlGlobalConstant.StringToDouble1( lvud.getText().toString());
        if(iLR == 0){inputParmas.lr *= -1;}
        if(iFB == 1){inputParmas.fb *= -1;}
        if(iUD == 1){inputParmas.ud *= -1;}
        calcule = EccentricitySurveyCalculateManager.getInstance().distanceOffsetMeas(SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation(), point, inputParmas);
        calcule.pointCode = codeSelectView.getCode();
        calcule.pointName = edPointName.getText().toString();
        calcule.error = POINT_TYPE;
        // The posted list holds two entries: the computed point's coordinates, then the measured
        // point's. The event's status carries imediaSurvey.
        List<SurveyData.SurveyPoint> lists = new ArrayList<>();
        SurveyData.SurveyPoint oriongPoint = new SurveyData.SurveyPoint();
        oriongPoint.pointName = getString(R.string.RoadDesignStakeoutCalPoint);
        oriongPoint.N =  calcule.N;
        oriongPoint.E =  calcule.E;
        oriongPoint.Z =  calcule.Z;
        lists.add(oriongPoint);
        SurveyData.SurveyPoint measurePoint = new SurveyData.SurveyPoint();
        measurePoint.pointName = getString(R.string.SurfaceManagerSelectMeasurePoint);
        measurePoint.N = point.N;
        measurePoint.E = point.E;
        measurePoint.Z = point.Z;
        lists.add(measurePoint);
        SurveyData.SurveyRecive recive = new SurveyData.SurveyRecive(calcule, lists ,false);
        recive.setStatue(imediaSurvey);
        EventBus.getDefault().post(recive);
    }
    /**
     * Another screen's refresh callback reloads the suggested point name.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack back){
        if(back!=null){
            edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        }
    }
}
