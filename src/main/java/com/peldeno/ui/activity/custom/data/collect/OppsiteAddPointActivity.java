/*
 * Takes one instrument measurement, shows it, and then either hands the result back or stores it
 * as a named point. On resume it becomes the SurveyDataRefreshManager receiver and starts angle
 * polling, which fills the Ha and Va fields and keeps the latest angle array. The survey button
 * starts a distance measurement, and its coordinate callback combines that angle array with the
 * returned distances and N/E/Z into a raw record. Complete posts the point as a
 * RefreshActivityCallBack with ID 1 and finishes; save stores the point, running a duplicate-name
 * check when configured, and posts the same event.
 */
package com.peldeno.ui.activity.custom.data.collect;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.devicepar.CommonFunction;

import de.greenrobot.event.EventBus;

public class OppsiteAddPointActivity extends DrawerToolBarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve, DialogFactory.DialogViewInflatedListener {
    private EditText etName;
    private EditText edTargetHight;
    private TextView tvN;
    private TextView tvE;
    private TextView tvZ;
    private TextView tvHa;
    private TextView tvVa;
    private TextView tvSd;
    private TextView tvSurvey;
    private TextView tvComplete;
    /**
     * Stays null until a coordinate callback arrives; Complete and save both refuse to proceed
     * while it is null.
     */
    private SurveyData.RawStruct surveyPoint = null;
    /**
     * Built by the save button and kept as a field because the repeat-name listeners save it
     * later.
     */
    private SurveyData.SurveyPoint point;
    private TextView[] tvUnits;
    /**
     * Latest coordinate array: index 0 is horizontal distance, 1 slope distance, 2 vertical
     * distance, and 3 to 5 are N, E and Z, matching how it is copied into points.
     */
    private double[] coord;
    /**
     * Latest angle array: index 0 is the horizontal angle and 1 the vertical angle, and index 4 is
     * copied into SurfaceUnit and cI.
     */
    private double[] angle;

    @Override
    public int inflateLayout() {
        return R.layout.skin_oppsite_add_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        etName = (EditText) findViewById(R.id.etName);
        // The caller's point name, or pt0 when it is absent, goes through GetNextName with step 1
        // to prefill the name field.
        String name = getIntent().getExtras().getString("pointName", "pt0");
        etName.setText(CommonFunction.GetNextName(name, 1));
        edTargetHight = (EditText) findViewById(R.id.edTargetHight);
        // The target height field starts with the stored back target height.
        double prism = SurveyPointInfoManager.GetInstance(getApplicationContext()).getSurveryBackTargetHeight();
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(prism));
        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field leaves both the stored height and
                // the service's target height unchanged until a new value is typed.
                if (!s.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryBackTargetHeight((float) StringToDouble(R.id.edTargetHight));
                    SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL().setTargetHight(StringToDouble(s.toString()));
                }
            }
        });

        // Unit labels follow the global settings: the first is a distance unit, the next two are
        // angle units and the last four are distance units.
        tvUnits = new TextView[7];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit4);
        tvUnits[4] = (TextView) findViewById(R.id.tvUnit5);
        tvUnits[5] = (TextView) findViewById(R.id.tvUnit6);
        tvUnits[6] = (TextView) findViewById(R.id.tvUnit7);
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[5].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[6].setText(ControlGlobalConstant.getDistanceUnit());

        tvSurvey = (TextView) findViewById(R.id.btSurvey);
        tvSurvey.setOnClickListener(this);

        tvComplete = (TextView) findViewById(R.id.btComplete);
        tvComplete.setOnClickListener(this);

        findViewById(R.id.save).setOnClickListener(this);

        tvHa = (TextView) findViewById(R.id.tvHa);
        tvVa = (TextView) findViewById(R.id.tvVa);
        tvSd = (TextView) findViewById(R.id.tvsd);
        tvN = (TextView) findViewById(R.id.tvN);
        tvE = (TextView) findViewById(R.id.tvE);
        tvZ = (TextView) findViewById(R.id.tvZ);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSurvey) {
            // Starts a distance measurement whose result arrives through onCoordRecieveCallBack;
            // the survey view and the complete view are passed to the manager.
            SurveyDataRefreshManager.getInstance(this).startGetDistance(this,
                    tvSurvey,
                    new TextView[]{tvComplete});
        } else if (v.getId() == R.id.btComplete) {
            // Completing without a measurement only shows a toast.
            if (surveyPoint == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleaseSurveyFirst), Toast.LENGTH_SHORT).show();
                return;
            }
            setResultAndFinish();
        } else if (v.getId() == R.id.save) {
            if (TextUtils.isEmpty(etName.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }
            // Saving needs a non-empty name and a completed measurement.
            if (coord == null || surveyPoint == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.stakeoutSaveWarn), Toast.LENGTH_SHORT).show();
                return;
            }
            // Angles come from the raw record, already converted by DegreedTosecond, while
            // distances and N/E/Z come straight from coord.
            point = new SurveyData.SurveyPoint();
            point.pointName = etName.getText().toString();
            point.pointCode = "";
            point.Hd = coord[0];
            point.Sd = coord[1];
            point.Vd = coord[2];
            point.N = coord[3];
            point.E = coord[4];
            point.Z = coord[5];
            point.Ha = surveyPoint.ha;
            point.Va = surveyPoint.va;

            point.SurfaceUnit = (int) angle[4];//单位，高程面，投影

            // The save path is started first, and then the point is posted with ID 1, the same
            // event that Complete sends.
            repeatNameTip();
            EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(point, 1));
        }
    }


    private void repeatNameTip() {
        // When repeat-name tips are on, both listeners are installed on the utility before
        // repeatNameMethod runs, so the point is either saved or the screen is closed; otherwise
        // the point is saved at once.
        if (ProgramConfigWrapper.GetInstance(this).isRepeatNameTips()) {
            RepeatNameHandleUtil.getInstance(this)
                .setOnSavePointListener(new RepeatNameHandleUtil.OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });

            RepeatNameHandleUtil.getInstance(this)
                .setOnFinishListener(new RepeatNameHandleUtil.OnFinishListener() {
                @Override
                public void onFinish() {
                    OppsiteAddPointActivity.this.finish();
                }
            });

            RepeatNameHandleUtil.getInstance(this)
                .repeatNameMethod(this, point.pointName, point.pointCode, SurveyPointType.type_normal_survey, point);


        } else {
            savePoint();
        }

    }

    private void savePoint() {
        // Stores the point as a normal survey point, then resets the name field to the last stored
        // name before the activity closes.
        ControlGlobalConstant.saveData(point, SurveyPointType.type_normal_survey);
        Toast.makeText(this, getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        etName.setText(PointManager.getInstance(this).getLastName());
        finish();
    }

    @Override
    public void onAngleRecieveCallBack(double[] value, TServiceAIDLBoardControlManager mTServiceAIDLBoardControlManager) {
        // Null readings are ignored; the whole array is kept because index 4 is needed later for
        // SurfaceUnit and cI.
        if (value != null) {
            angle = value;//internal storage
            tvHa.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(value[0])));
            tvVa.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(value[1]));
        }
    }

    @Override
    public void onCoordRecieveCallBack(int iRet, double[] value, TServiceAIDLBoardControlManager mTServiceAIDLBoardControlManager) {
        // Results with fewer than six values are dropped, since indices 3 to 5 hold N, E and Z.
        if (value == null || value.length < 6) return;
        coord = value;//internal storage
        surveyPoint = new SurveyData.RawStruct();
        // Reads the latest angle array, so an angle reading must have arrived before any distance
        // result.
        surveyPoint.ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
        surveyPoint.va = ControlGlobalConstant.DegreedTosecond(angle[1]);
        surveyPoint.bFlag = 0;
        surveyPoint.sd = coord[1];
        surveyPoint.vd = coord[2];
        surveyPoint.hd = coord[0];
        surveyPoint.cI = (int) angle[4];
        // Prism height is read from the field when the measurement arrives, not when the point is
        // saved.
        surveyPoint.Prism = ControlGlobalConstant.StringToDouble1(edTargetHight.getText().toString());
        // The record id is one past the current global point list size; for example, 3 stored
        // points give 4.
        surveyPoint.iResID = ControlGlobalConstant.mSurveyPointList.size() + 1;
        surveyPoint.id = etName.getText().toString();
        tvSd.setText(ControlGlobalConstant.showDistanceText(coord[1]));
        tvN.setText(ControlGlobalConstant.showDistanceText(coord[3]));
        tvE.setText(ControlGlobalConstant.showDistanceText(coord[4]));
        tvZ.setText(ControlGlobalConstant.showDistanceText(coord[5]));
    }

    /**
     * Builds a fresh local point from the latest measurement instead of using the save field,
     * posts it with ID 1, stops polling and closes.
     */
    private void setResultAndFinish() {
        if (coord == null) {
            return;
        }
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.pointName = etName.getText().toString();
        point.Va = surveyPoint.va;
        point.Ha = surveyPoint.ha;
        point.N = coord[3];
        point.E = coord[4];
        point.Z = coord[5];
        point.Hd = coord[0];
        point.Sd = coord[1];
        point.Vd = coord[2];
        point.SurfaceUnit = (int) angle[4];
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(point, 1));
        SurveyDataRefreshManager.getInstance(this).stop();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling when the activity leaves the foreground; onResume restarts it and sets
        // this activity as receiver again.
        SurveyDataRefreshManager.getInstance(this).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurveyDataRefreshManager.getInstance(getApplicationContext()).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(getApplicationContext()).startGetAngle(this);
    }


    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        if (view == null) {
            return;
        }
        final TextView tvN = (TextView) view.findViewById(R.id.tvN);
        final TextView tvE = (TextView) view.findViewById(R.id.tvE);
        final TextView tvZ = (TextView) view.findViewById(R.id.tvZ);

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvUnit1 = (TextView) view.findViewById(R.id.tvUnit1);
        TextView tvUnit2 = (TextView) view.findViewById(R.id.tvUnit2);
        TextView tvUnit3 = (TextView) view.findViewById(R.id.tvUnit3);
        tvUnit1.setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit2.setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit3.setText(ControlGlobalConstant.getDistanceUnit());
        if (coord == null) {
            return;
        }
        tvN.setText(ControlGlobalConstant.showDistanceText(coord[3]));
        tvE.setText(ControlGlobalConstant.showDistanceText(coord[4]));
        tvZ.setText(ControlGlobalConstant.showDistanceText(coord[5]));
    }
}
