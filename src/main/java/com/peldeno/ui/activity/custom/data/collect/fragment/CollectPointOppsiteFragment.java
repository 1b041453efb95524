/*
 * Lets the user fix a reference point and then take one instrument measurement of a second point,
 * showing the computed angle and the horizontal, slope and vertical distances between them. The
 * two points share the list points: slot 0 is the reference and slot 1 is the measured point. Slot
 * 0 is filled by one of four listeners (stored point, new point, typed point, or a result from
 * CollectPointActivity). Pressing Survey arms the flag so that the next "angle" and "coord"
 * EventBus events build the slot-1 point. Once both slots are set, refreshUI runs the calculation.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.SurveyCalculateManager;
import com.peldeno.utils.methods.PointManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectPointOppsiteFragment extends Fragment implements View.OnClickListener{

    private View mRootView;
    /**
     * Unit labels: indices 0 to 2 show the distance unit and index 3 shows the angle unit; filled
     * in initUI.
     */
    private TextView[] tvUnits;
    /**
     * Always holds exactly two slots, a null slot meaning not chosen yet: index 0 is the reference
     * point and index 1 is the measured point.
     */
    private ArrayList<SurveyData.SurveyPoint> points;

    private TextView tvGetPoint;
    private SkinCustomEditext edPointName;

    private TextView tvSave;

    private TextView tvAmuize;

    private TextView tvSurvey;

    private TextView tvHD;
    private TextView tvSD;
    private TextView tvVD;

    /**
     * Result rows from the calculator; only the last row is read, its columns 0 to 3 giving angle,
     * HD, SD and VD.
     */
    private ArrayList<ArrayList<Double>> mArraylistResult;

    /**
     * Set by the Survey button; event data is ignored until then.
     */
    private boolean isSurvey;
    /**
     * Null means "capture the next coord event"; once set, later coord events are ignored until
     * Survey is pressed again.
     */
    private double[] coord;
    private double[] angle;

    /**
     * Most recent measured point; the Save button writes it and does nothing while it is null.
     */
    private SurveyData.SurveyPoint surveyPoint;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point_oppsite,container,false);

        // initData must come first, because initUI indexes tvUnits, which initData creates.
        initData();
        initUI();

        return mRootView;
    }


    private void initUI(){
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getAngleUnit());
    }

    private void initData(){
        // The guard avoids a second registration if onCreateView runs again for the same fragment
        // instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        tvUnits = new TextView[4];
        tvUnits[0] = (TextView)mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView)mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView)mRootView.findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView)mRootView.findViewById(R.id.tvUnit4);

        tvGetPoint = (TextView)mRootView.findViewById(R.id.tvGetPoint);
        tvGetPoint.setOnClickListener(this);

        tvSave = (TextView)mRootView.findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);

        tvSurvey = (TextView)mRootView.findViewById(R.id.tvSurvey);
        tvSurvey.setOnClickListener(this);

        tvHD = (TextView)mRootView.findViewById(R.id.tvHD);
        tvSD = (TextView)mRootView.findViewById(R.id.tvSD);
        tvVD = (TextView)mRootView.findViewById(R.id.tvVD);
        tvAmuize = (TextView)mRootView.findViewById(R.id.tvamuize);
        points = new ArrayList<>();
        points.clear();
        // Two placeholders are needed because later code uses set(0) and set(1), which would throw
        // on an empty list.
        points.add(null);
        points.add(null);
        edPointName = (SkinCustomEditext)mRootView.findViewById(R.id.edContain1);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvGetPoint){
            GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
            Dialog dialog = DialogFactory.createDialog(getActivity(),R.layout.skin_stakeout_dialog_get_stakeout_point,getDataSourceView,Gravity.CENTER);
            // Makes the survey source visible, which is what lets onSelect receive position 3 and
            // launch CollectPointActivity.
            getDataSourceView.setSurveyButtonVisible(true);
            dialog.show();
        }else if(v.getId() == R.id.tvSave){
            if(surveyPoint != null){
                ControlGlobalConstant.saveData(surveyPoint,SurveyPointType.type_normal_survey);
                Toast.makeText(getActivity(),getResources().getString(R.string.global_save_success),Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId() == R.id.tvSurvey){
            // Measuring needs a reference point, because refreshUI only computes once slot 0 is
            // set.
            if(points.get(0) == null){
                Toast.makeText(getActivity(),getResources().getString(R.string.please_choose_point),Toast.LENGTH_SHORT).show();
                return;
            }
            isSurvey = true;
            // Clearing both arrays re-arms capture, so each press records one fresh angle and
            // coord pair.
            coord = null;
            angle = null;
        }
    }

    public void onEventMainThread(SurveyData.SurveyRecive data){
        // Only the first "angle" event after arming is kept; its [0] and [1] are read later as Ha
        // and Va.
        if (data.getDescribe().compareTo("angle") == 0 && isSurvey) {
            if(null == angle){
                angle = data.getData();
            }

        }
        if (isSurvey && data.getDescribe().compareTo("coord") == 0) {
            if (null == coord){
                // Layout used below: coord[0..2] are the Hd, Sd and Vd distances and coord[3..5]
                // are N, E and Z.
                coord = data.getData();

                surveyPoint = new SurveyData.SurveyPoint();
                // Name and code come from PointManager's last-used values, not from the edit
                // field.
                surveyPoint.pointName = PointManager.getInstance(getActivity()).getLastName();
                surveyPoint.pointCode = PointManager.getInstance(getActivity()).getLastCode();
                surveyPoint.N = coord[3];
                surveyPoint.E = coord[4];
                surveyPoint.Z = coord[5];

                surveyPoint.Hd = coord[0];
                surveyPoint.Sd = coord[1];
                surveyPoint.Vd = coord[2];

                // Uses the angle captured from the earlier "angle" event, converted through
                // DegreedTosecond.
                surveyPoint.Ha =  ControlGlobalConstant.DegreedTosecond(angle[0]);
                surveyPoint.Va =  ControlGlobalConstant.DegreedTosecond(angle[1]);
                points.set(1,surveyPoint);

                refreshUI();
                // Republishes the finished point so other subscribers to SurveyRecive receive it.
                EventBus.getDefault().post(new SurveyData.SurveyRecive(surveyPoint));
            }

        }
    }

    private void refreshUI(){
        // Recomputes only when both slots are filled; otherwise the labels keep their previous
        // text.
        if(points.get(0) != null && points.get(1) != null){
            // points.size() is always 2 here, and the station setting from
            // SharedPreferencesWrapper is passed along with both points.
            mArraylistResult = SurveyCalculateManager.getInstance().oppsideSurveyCalculate(points.size(),SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation(),points);

            // The angle value is divided by ConstantManager.d001 before formatting; the three
            // distances are formatted as they are.
            tvAmuize.setText(ControlGlobalConstant.showAngleText(mArraylistResult.get(mArraylistResult.size()-1).get(0)/ConstantManager.d001));
            tvHD.setText(ControlGlobalConstant.showDistanceText(mArraylistResult.get(mArraylistResult.size() - 1).get(1)));
            tvSD.setText(ControlGlobalConstant.showDistanceText(mArraylistResult.get(mArraylistResult.size()-1).get(2)));
            tvVD.setText(ControlGlobalConstant.showDistanceText(mArraylistResult.get(mArraylistResult.size()-1).get(3)));
        }

    }
    /**
     * Shared by launchForResult in onSelect and the check in onActivityResult, so both must use
     * the same value.
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled result leaves slot 0 unchanged; super is still
        // called either way.
        if(requestCode == COLLECT_POINT_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            SurveyData.SurveyPoint pointBean = (SurveyData.SurveyPoint)data.getSerializableExtra("pointBean");
            // An empty or null name is replaced by the default survey point name before it is
            // shown and stored.
            if(TextUtils.isEmpty(pointBean.pointName)){
                pointBean.pointName = getResources().getString(R.string.surveyPointName);
            }
            edPointName.setText(pointBean.pointName);
            points.set(0,pointBean);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int position) {
            // Positions follow the GetDataSourceView options; any other value does nothing.
            switch (position){
                case 0://pick from the stored points
                    // Lists every coordinate point from PointManager; the chosen row arrives in
                    // onSelectPointListener.
                    DialogFactory.createDialog(getActivity(),R.layout.skin_stakeout_dialog_select_point,new SelectPointView(getActivity(),PointManager.getInstance(null).getAllCoordinatePoint(),onSelectPointListener),Gravity.CENTER).show();
                    break;
                case 1://create the new point
                    DialogFactory.createDialog(getActivity(),R.layout.skin_stakeout_dialog_create_point,new CreatePointView(onCreatePointListener),Gravity.CENTER).show();
                    break;
                case 2://input
                    // Passes the current reference point, which may still be null, to the input
                    // dialog.
                    DialogFactory.createDialog(getActivity(),R.layout.skin_stakeout_dialog_input_point,new InputPointView(onInputListener,points.get(0)),Gravity.CENTER).show();
                    break;
                case 3://survey
                    // The result comes back in onActivityResult under COLLECT_POINT_REQUEST_CODE.
                    CollectPointActivity.launchForResult(CollectPointOppsiteFragment.this,COLLECT_POINT_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };
    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint pointBean) {
            //save to local sqlite database
            if(PointManager.getInstance(getActivity()).savePointInfoToSurveyTable(pointBean.pointName,pointBean.pointCode,"", 2001L,pointBean.N,pointBean.E,pointBean.Z)){
                SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
                point.pointName = pointBean.pointName;
                point.pointCode = pointBean.pointCode;
                point.N = pointBean.N;
                point.E = pointBean.E;
                point.Z = pointBean.Z;
                edPointName.setText(pointBean.pointName);
                // Slot 0 receives pointBean itself, so it keeps the name and coordinates the user
                // entered.
                points.set(0,pointBean);
            }
        }
    };

    InputPointView.OnInputListener onInputListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint pointBean) {
            SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
            point.pointName = getResources().getString(R.string.inputPointName);
            point.pointCode = pointBean.pointCode;
            point.N = pointBean.N;
            point.E = pointBean.E;
            point.Z = pointBean.Z;
            // The field shows the fixed input-point label, while slot 0 receives pointBean with
            // its own name.
            edPointName.setText(point.pointName);
            points.set(0,pointBean);
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> mList, int postion) {
            // Reads the row at the chosen position; PointManager's getX, getY and getZ become N, E
            // and Z respectively.
            ContentValues map = mList.get(postion);
            SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
            point.pointName =  PointManager.getInstance(getActivity()).getPointName(map);
            point.pointCode = PointManager.getInstance(getActivity()).getPointCode(map);
            point.N = PointManager.getInstance(getActivity()).getX(map);
            point.E = PointManager.getInstance(getActivity()).getY(map);
            point.Z = PointManager.getInstance(getActivity()).getZ(map);
            edPointName.setText(point.pointName);
            points.set(0,point);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData, so no events reach the fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
    }
}
